/*
 * Sends debug-level messages to the Android log under the caller's tag.
 */
package com.lorvivo.tv.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; a null message is logged as "null".
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
