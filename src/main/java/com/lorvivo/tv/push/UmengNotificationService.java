/*
 * A Umeng message service whose onMessage reads the intent's "body" extra and then does nothing
 * else with it.
 */
package com.lorvivo.tv.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
    }

}
