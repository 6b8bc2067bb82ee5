/*
 * Two static helpers on the activity's window and decor view. transparencyBar lays the content
 * under a transparent status bar. setLightStatusBar replaces the system UI flags to pick the icon
 * shade and, optionally, keep that layout.
 */
package com.lorvivo.tv.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look: transparent over the content, with dark or light icons.
 */
public class StatusBarUtil {

    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it paints its own scrim.
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark: dark icons on a light bar; fullScreen: the content stays laid out under the bar.
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        // The light-status-bar flag exists from API 23; on older versions the call changes
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = fullScreen ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This overwrites all flags. For example, dark=true with fullScreen=false sets only
        // LIGHT_STATUS_BAR and undoes the layout set by transparencyBar.
        decor.setSystemUiVisibility(flags);
    }
}
