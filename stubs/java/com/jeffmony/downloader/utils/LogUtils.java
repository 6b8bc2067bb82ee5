// Stand-in for JeffMony VideoDownloader's LogUtils: writes to android.util.Log.
package com.jeffmony.downloader.utils;

import android.util.Log;

public class LogUtils {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
