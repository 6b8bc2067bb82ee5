/*
 * Formats millisecond timestamps against the current clock with the default locale and time zone.
 * It gives whole days since install, a minute-level date, or a relative age that falls back to a
 * plain date after 30 days.
 */
package com.lorvivo.tv.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts shown in lists, and the age of the install.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Whole days since the install time (ms); 0 when it is not known.
     */
    public static long getInstallTimeInterval(long installTime) {
        if (installTime <= 0) {
            return 0;
        }
        // A clock earlier than installTime clamps to 0. The division rounds down, so 3.5 days
        // gives 3.
        return Math.max(0, System.currentTimeMillis() - installTime) / DAY;
    }

    /** The time (ms) as "yyyy-MM-dd HH:mm". */
    public static String getTimestampToDate(long time) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** How long ago the time (ms) was: 刚刚, N分钟前, N小时前, N天前, then the date. */
    public static String getDynamicPassTime(long time) {
        // A time in the future gives a negative pass and shows as 刚刚. 90 minutes gives 1小时前, and
        // 29.9 days gives 29天前.
        long pass = System.currentTimeMillis() - time;
        if (pass < MINUTE) {
            return "刚刚";
        } else if (pass < HOUR) {
            return pass / MINUTE + "分钟前";
        } else if (pass < DAY) {
            return pass / HOUR + "小时前";
        } else if (pass < 30 * DAY) {
            return pass / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
