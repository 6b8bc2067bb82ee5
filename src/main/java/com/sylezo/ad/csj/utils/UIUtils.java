/*
 * Returns the current display width in pixels, read from the context's resource display metrics.
 */
package com.sylezo.ad.csj.utils;

import android.content.Context;

public class UIUtils {
    /**
     * 屏幕宽度(px)，用作开屏广告图片的宽
     */
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
