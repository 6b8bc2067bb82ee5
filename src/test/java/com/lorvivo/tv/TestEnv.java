/*
 * Gives the tests one StubServer per test JVM, started on first use, and writes its addresses into
 * the system properties app.resolver, app.doh and app.log. server() has to run before anything
 * reads those properties, and useServer() also puts the server's base URL into
 * GlobalVariable.config_url. idleUntil drives the Robolectric main looper in 50 ms steps against a
 * wall-clock deadline. settle() uses idleUntil to wait until OkGo's OkHttp dispatcher has no
 * queued or running calls.
 */
package com.lorvivo.tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvivo.tv.api.GlobalVariable;
import com.lzy.okgo.OkGo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import stubserver.StubServer;

/** Starts the server replacement once per test JVM and points the app's settings at it. */
public final class TestEnv {
    private static StubServer server;

    private TestEnv() {
    }

    /** The running server; the resolver, DoH and log settings point at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                // A failed start is rethrown unchecked, so the first caller fails, server stays
                // null, and the next call tries again.
                server = StubServer.start(0, 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // set on each call: a test under another graphics mode runs in another sandbox, with its own server
        lineOf(server);
        System.setProperty("app.log", server.baseUrl());
        return server;
    }

    /** Points the line check's DNS and DoH at this server, as a device's resolvers and DoH give one record. */
    public static void lineOf(StubServer server) {
        // The host is always the loopback address; only the DNS port comes from the server.
        System.setProperty("app.resolver", "127.0.0.1:" + server.dnsPort());
        System.setProperty("app.doh", server.baseUrl() + "/resolve?name=" + StubServer.DNS_NAME + "&type=TXT");
    }

    /** For tests that start past the splash: the API domain the line check would have found. */
    public static String useServer() {
        GlobalVariable.config_url = server().baseUrl();
        return GlobalVariable.config_url;
    }

    /**
     * Runs the main looper until the condition holds, while the app's I/O threads work; the
     * looper's clock moves on 50 ms a round, so delayed posts and timers come due as on a device.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The timeout is measured in real time, not looper time: each round moves the looper 50 ms
        // and sleeps at least 20 ms, so 15000 ms allows at most about 750 rounds.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Run after each test: the app's server calls still out finish and their answers reach the
     * screens that asked, in this test; the looper drops what is left when the test ends, and an
     * answer posted after that would reach these screens in the next test.
     */
    public static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        idleUntil(() -> calls.queuedCallsCount() + calls.runningCallsCount() == 0, 15000);
        // A last idle runs what the final responses posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
