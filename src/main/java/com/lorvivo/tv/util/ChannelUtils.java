/*
 * Reads the UMENG_CHANNEL entry from the app's manifest meta-data to learn its distribution
 * channel, falling back to "bozhu" when the package lookup fails.
 */
package com.lorvivo.tv.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

    public static String getChannelId(Context context) {
        String value = "bozhu";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                // If the key is absent, Bundle.getString returns null, which overwrites the
                // fallback value.
                value = applicationInfo.metaData.getString("UMENG_CHANNEL");
                LogUtils.d("UMENG_CHANNEL", value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
