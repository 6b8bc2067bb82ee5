/*
 * Converts density-independent pixels to device pixels.
 */
package com.lorvivo.tv.util;

import android.content.Context;

public class PxUtils {

    /**
     * dp to px for the screen density of the given context, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        // At density 1.5, 3 dp gives 4.5, which rounds to 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
