/*
 * Converts between JSON text and Java objects, using a new Gson for every call.
 */
package com.lorvivo.tv.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson helpers for replies that come as an object keyed by id instead of an array.
 */
public class JsonUtil {

    /** Parses a JSON object; the map keeps the keys in the order they appear. */
    public static Map<String, Object> json2Map(String json) {
        // The anonymous TypeToken subclass carries the generic map type past erasure; Gson reads
        // nested objects as maps and every number as Double, so 5 comes back as 5.0.
        return new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
    }

    public static String obj2json(Object object) {
        return new Gson().toJson(object);
    }
}
