/*
 * Stores typed values in one private SharedPreferences file, looked up afresh through the App
 * instance on each call. putData picks the preference type from the value's class and getData
 * picks it from the default's class, so a key must always be read with a default of the type it
 * was written with.
 */
package com.lorvivo.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvivo.tv.base.App;

/**
 * Key-value store of the app (kept in SharedPreferences). Values keep their type: getData returns
 * the stored value in the type of the default given, or the default when the key is absent.
 */
public class MMKVUtil {

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            // SharedPreferences has no double type, so the raw IEEE bits go into a long; only a
            // Double default reads them back, and a Long default would see the bit pattern.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else {
            // Float, String and every other type are stored as their toString text; a null value
            // passed to putString removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, but the new value is visible to getData right away.
        editor.apply();
    }

    public static Object getData(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        // An absent key returns the default object itself, so the Double branch's 0L fallback is
        // never used for a missing key.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Double) {
            return Double.longBitsToDouble(prefs.getLong(key, 0L));
        }
        // String and null defaults end up here; any other default type fails the String cast.
        return prefs.getString(key, (String) defaultValue);
    }
}
