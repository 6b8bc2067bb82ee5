/*
 * Derives a stable per-device id as an MD5 hash, preferring the Android id and falling back to the
 * build fingerprint.
 */
package com.lorvivo.tv.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device identifier sent with every request.
 */
public class DeviceIdUtils {

    /**
     * MD5 (32 hex digits) of the Android id, or of the build fingerprint when there is none.
     */
    public static String getUniqueIdIdMd5(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null and empty ids both trigger the fallback.
        if (TextUtils.isEmpty(id)) {
            id = Build.FINGERPRINT;
        }
        return MD5.string2MD5(id);
    }
}
