/*
 * Runs one NanoHTTPD instance behind a lazily created singleton. startServer builds an
 * AppDataReceiver and a server that checks the path and parameters, then routes "do" to one
 * receiver method. stopServer and a failed start both leave server null, so startServer can be
 * called again later.
 */
package com.lorvivo.tv.server;

import com.lorvivo.tv.base.App;
import com.lorvivo.tv.util.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Local control server started by the home screen: another device on the network sends
 * {@code /action?do=api|text|push&msg=...} and the message is handed to the {@link DataReceiver}.
 */
public class ControlManager {
    public static final int PORT = 9978;
    /**
     * Created on first get(); get() is synchronized, so concurrent first calls share one instance.
     */
    private static ControlManager instance;
    private NanoHTTPD server;

    public static synchronized ControlManager get() {
        if (instance == null) {
            instance = new ControlManager();
        }
        return instance;
    }

    /**
     * Returns early while a server exists, so repeated calls start nothing new.
     */
    public synchronized void startServer() {
        if (server != null) {
            return;
        }
        DataReceiver receiver = new AppDataReceiver(App.getInstance());
        // The port comes from the system property app.control.port when it is set; otherwise PORT
        // is used.
        server = new NanoHTTPD(Integer.getInteger("app.control.port", PORT)) {
            @Override
            public Response serve(IHTTPSession session) {
                Map<String, List<String>> params = session.getParameters();
                String action = first(params, "do");
                String msg = first(params, "msg");
                // For example, /action?do=text&msg=abc reaches onTextReceived("abc"). A request
                // missing msg gets 400, and do=foo gets 404. A repeated parameter uses only its
                // first value.
                if (!"/action".equals(session.getUri()) || action == null || msg == null) {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad request");
                }
                switch (action) {
                    case "api":
                        receiver.onApiReceived(msg);
                        break;
                    case "text":
                        receiver.onTextReceived(msg);
                        break;
                    case "push":
                        receiver.onPushReceived(msg);
                        break;
                    default:
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "unknown action");
                }
                // "ok" means the receiver was called; the activity start it posts happens
                // afterwards.
                return newFixedLengthResponse("ok");
            }
        };
        try {
            // Passing true makes the server threads daemons. On an IOException, server is reset so
            // a later call can retry.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            LogUtils.d("ControlManager", "server not started: " + e.getMessage());
            server = null;
        }
    }

    public synchronized void stopServer() {
        if (server != null) {
            server.stop();
            // Clearing the field lets startServer create a fresh server.
            server = null;
        }
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        // An empty value list is treated the same as an absent key.
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
