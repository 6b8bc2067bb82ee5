/*
 * Reads the app's own version from PackageManager and orders version strings numerically, part by
 * part.
 */
package com.lorvivo.tv.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Installed version of the app, and comparison of dotted version names.
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An unreadable package or a missing name gives "", never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Compares dotted version names part by part as numbers ("6.0.10" > "6.0.9"); a missing part
     * counts as 0. Returns 1, 0 or -1.
     */
    public static int compareVersion(String version1, String version2) {
        // The dot must be escaped in the split regex; null and blank become "", which splits into
        // one empty part that reads as 0.
        String[] a = (version1 == null ? "" : version1.trim()).split("\\.");
        String[] b = (version2 == null ? "" : version2.trim()).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Each part goes through NumberUtils.toInt, so a part that is not a number, as in
            // "1.2-beta", reads as 0, and that version compares equal to "1.0".
            int x = i < a.length ? NumberUtils.toInt(a[i]) : 0;
            int y = i < b.length ? NumberUtils.toInt(b[i]) : 0;
            if (x != y) {
                // The first differing part decides: "2.1" against "2.0.5" stops at 1 > 0 and
                // returns 1 without looking at the 5.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // A name-not-found failure is logged and turned into null, which the callers map to ""
            // and 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
