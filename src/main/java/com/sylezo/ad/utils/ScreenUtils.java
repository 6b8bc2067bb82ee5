/*
 * Forwards to UIUtils.getScreenWidthInPx, so both report the same display-metrics width in pixels.
 */
package com.sylezo.ad.utils;

import android.content.Context;

import com.sylezo.ad.csj.utils.UIUtils;

public class ScreenUtils {
    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return UIUtils.getScreenWidthInPx(context);
    }
}
