/*
 * Reads display facts: TV detection from the UI mode, and physical screen size from the display
 * metrics.
 */
package com.lorvivo.tv.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen facts the player needs: whether this is a TV and the screen diagonal in inches.
 */
public class ScreenUtils {

    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // xdpi and ydpi are the physical pixels per inch on each axis: 1920 px at 160 dpi is 12
        // in, 1080 px is 6.75 in, and the diagonal comes to about 13.77 in.
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
