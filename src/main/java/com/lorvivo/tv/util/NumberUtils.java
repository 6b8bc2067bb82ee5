/*
 * Parses numbers from text without throwing, and formats decimals with a dot whatever the device
 * locale.
 */
package com.lorvivo.tv.util;

import java.util.Locale;

/**
 * Lenient number parsing (0 for empty or bad text) and formatting of amounts.
 */
public class NumberUtils {

    public static int toInt(String value) {
        try {
            // Null, blank or non-integer text throws here and takes the float path below.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            // "12.7" fails integer parsing, reads as 12.7f and is cut toward zero to 12; text that
            // is not a number at all gives 0.
            return (int) toFloat(value);
        }
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            // There is no fractional fallback here: "12.7" gives 0L, unlike toInt.
            return 0L;
        }
    }

    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** One decimal place, e.g. 12.3. */
    public static String getStringNum1(double value) {
        // Locale.US keeps the dot even where the device locale uses a comma: 12.34 gives "12.3".
        return String.format(Locale.US, "%.1f", value);
    }

    /** Two decimal places, e.g. 12.34. */
    public static String getStringNum2(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
