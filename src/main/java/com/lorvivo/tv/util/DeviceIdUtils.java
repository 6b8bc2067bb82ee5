package com.lorvivo.tv.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Device identifier sent with every request.
 */
public class DeviceIdUtils {

    /**
     * MD5 (32 hex digits) of the Android id, or of the build fingerprint when there is none.
     */
    public static String getUniqueIdIdMd5(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Build.FINGERPRINT;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return id;
        }
    }
}
