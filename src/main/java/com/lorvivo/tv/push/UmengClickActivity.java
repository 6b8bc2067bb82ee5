/*
 * Handles a push click delivered to an activity. After the base class processes the intent, it
 * logs the extras and looks for a "body" extra. When body is present and not empty, it opens
 * CupSplashActivity in a new task, passing the body as "message" with tag 1, and finishes itself.
 */
package com.lorvivo.tv.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvivo.tv.ui.activity.CupSplashActivity;
import com.sylezo.ad.utils.LogUtils;
import com.umeng.message.UmengNotifyClickActivity;

public class UmengClickActivity extends UmengNotifyClickActivity {
    private static final String TAG = "UmengClickActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            LogUtils.d(TAG, "bundle: " + bundle);
        }

        String body = intent.getStringExtra("body");
        LogUtils.d(TAG, "body: " + body);

        // If body is null or empty, no activity is started and this activity is not finished here.
        if (!TextUtils.isEmpty(body)) {
            Intent splashIntent = new Intent(this, CupSplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            splashIntent.putExtra("message", body);
            splashIntent.putExtra("tag", 1);
            startActivity(splashIntent);
            finish();
        }

    }
}
