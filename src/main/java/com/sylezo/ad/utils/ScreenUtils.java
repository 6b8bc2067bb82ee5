package com.sylezo.ad.utils;

import android.content.Context;

public class ScreenUtils {
    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
