/*
 * Static helpers that open screens from any caller. Five methods start CupHomeActivity with a tab
 * id in the "tab_to_select" extra, and openBrowser hands a web address to an external app through
 * a chooser. No state is kept, and each call builds a fresh Intent.
 */
package com.lorvivo.tv.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvivo.tv.ui.activity.CupHomeActivity;

public class FuncRouterUtils {

    /**
     * Each jump opens CupHomeActivity with a "tab_to_select" extra. Key and tab id strings must
     * match what that activity reads. Only jumpHome sets FLAG_ACTIVITY_NEW_TASK for a context
     * that is not an Activity (a push click); the others need an Activity context.
     */
    public static void jumpHome(Context context) {
        Intent intent = new Intent(context, CupHomeActivity.class);
        intent.putExtra("tab_to_select", "tab_id_home");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpHomeChannel(Context context) {
        Intent intent = new Intent(context, CupHomeActivity.class);
        intent.putExtra("tab_to_select", "tab_id_channel");
        context.startActivity(intent);
    }

    public static void jumpHomeDiscover(Context context) {
        Intent intent = new Intent(context, CupHomeActivity.class);
        intent.putExtra("tab_to_select", "tab_id_discover");
        context.startActivity(intent);
    }

    public static void jumpHomeShare(Context context) {
        Intent intent = new Intent(context, CupHomeActivity.class);
        intent.putExtra("tab_to_select", "tab_id_share");
        context.startActivity(intent);
    }

    public static void jumpHomeMine(Context context) {
        Intent intent = new Intent(context, CupHomeActivity.class);
        intent.putExtra("tab_to_select", "tab_id_mine");
        context.startActivity(intent);
    }

    public static void openBrowser(Context context, String url) {
        if (null == context || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no installed app can view the URI, and the method then
        // returns silently instead of letting startActivity throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The chooser asks the user to pick a browser on each call, with a Chinese title
            // asking them to choose one; unlike jumpHome, no FLAG_ACTIVITY_NEW_TASK is added here.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }
    
}
