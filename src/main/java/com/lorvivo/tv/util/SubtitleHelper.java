/*
 * Reads the saved subtitle size, with a default that depends on the device type.
 */
package com.lorvivo.tv.util;

import android.app.Activity;

import com.orhanobut.hawk.Hawk;

/**
 * Subtitle text size in sp, kept in Hawk.
 */
public class SubtitleHelper {

    public static int getTextSize(Activity activity) {
        // With nothing saved under the key, TVs get 28 and other devices get 20.
        return Hawk.get("subtitle_text_size", ScreenUtils.isTv(activity) ? 28 : 20);
    }
}
