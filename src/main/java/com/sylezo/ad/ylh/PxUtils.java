/*
 * Converts dp to pixels by multiplying by the display density and rounding; with density 2.75, 10
 * dp gives 27.5 + 0.5, which is 28.
 */
package com.sylezo.ad.ylh;

import android.content.Context;

public class PxUtils {
    /**
     * dp转px，四舍五入
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
