/*
 * Forwards page start and end events to MobclickAgent under the given page name; the context
 * parameter is passed in but never read.
 */
package com.sylezo.umeng.helper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page begin/end events for Umeng analytics.
 */
public class TraceEventUtils {

    public static void eventBeginPage(Context context, String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void eventEndPage(Context context, String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
