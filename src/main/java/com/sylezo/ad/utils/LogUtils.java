/*
 * Writes debug log lines; String.valueOf turns a null message into the text "null".
 */
package com.sylezo.ad.utils;

import android.util.Log;

/**
 * 广告模块日志
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
