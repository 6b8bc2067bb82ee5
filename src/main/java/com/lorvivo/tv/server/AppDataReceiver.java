/*
 * Turns strings from the control server into app actions. An API string is stored and also set on
 * the in-memory config. The other two strings each become a single extra on an Intent for an
 * activity, and that activity is started on the main thread.
 */
package com.lorvivo.tv.server;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.login.UserInfoManager;
import com.lorvivo.tv.ui.activity.CupDetailActivity;
import com.lorvivo.tv.ui.activity.CupSearchActivity;

/**
 * The app's receiver for the control server: an API message sets the API domain, a text message
 * searches for the text, and a push message opens the pushed video id.
 */
public class AppDataReceiver implements DataReceiver {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AppDataReceiver(Context context) {
        // Only the application context is kept, so no activity is held; this is also why the
        // intents need FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onApiReceived(String api) {
        // The value is stored first and then made current, with no check on its form.
        UserInfoManager.saveApiDomain(api);
        GlobalVariable.config_url = api;
    }

    @Override
    public void onTextReceived(String message) {
        open(CupSearchActivity.class, "title", message);
    }

    @Override
    public void onPushReceived(String message) {
        open(CupDetailActivity.class, "id", message);
    }

    private void open(Class<?> activity, String key, String value) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(key, value);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is built on the caller's thread, which is the server's thread, and the start
        // is posted to the main looper.
        handler.post(() -> context.startActivity(intent));
    }
}
