/*
 * Normalizes URLs from server replies: a root-relative path gets the API base URL in front, and a
 * URL counts as directly playable when its path ends in a known media extension.
 */
package com.lorvivo.tv.util;

import android.text.TextUtils;

import com.lorvivo.tv.api.ApiHelper;

import java.util.Locale;

/**
 * Helpers for the URLs the server hands out.
 */
public class DefaultConfig {

    /**
     * A server path ("/static/...") becomes a full URL on the API domain; other URLs stay as
     * they are.
     */
    public static String checkReplaceProxy(String url) {
        // Two leading slashes mean a protocol-relative URL that names its own host, so
        // "//host/a.png" is returned unchanged while "/static/a.png" gets ApiHelper.getBaseUrl()
        // in front.
        if (!TextUtils.isEmpty(url) && url.startsWith("/") && !url.startsWith("//")) {
            return ApiHelper.getBaseUrl() + url;
        }
        return url;
    }

    /**
     * True when the URL's path ends in a media file or playlist extension, so it can be played
     * as it is.
     */
    public static boolean isVideoFormat(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Lower-casing lets "A.MP4" match, and cutting at '?' lets "a.mp4?t=1" match, since the
        // query would otherwise hide the extension.
        String path = url.toLowerCase(Locale.US);
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        for (String ext : new String[]{".m3u8", ".mp4", ".flv", ".mkv", ".avi", ".mov", ".ts", ".webm"}) {
            if (path.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
