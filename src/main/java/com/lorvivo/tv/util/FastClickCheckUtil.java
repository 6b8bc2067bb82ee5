/*
 * Debounces taps by disabling a view's clicks for 500 ms after each click.
 */
package com.lorvivo.tv.util;

import android.view.View;

public class FastClickCheckUtil {
    private static final long DELAY = 500;

    /**
     * Makes the view unclickable for a short while, so a quick second tap is not taken as another
     * click.
     */
    public static void check(View view) {
        if (view == null) return;
        view.setClickable(false);
        // The re-enable is posted to the view's own message queue and runs after the delay; a null
        // view is ignored.
        view.postDelayed(() -> view.setClickable(true), DELAY);
    }
}
