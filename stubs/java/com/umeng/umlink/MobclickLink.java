// Stand-in for Umeng U-Link's MobclickLink: parses deep links locally; install parameters need the U-Link service, so they answer an error.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener == null) return;
        if (uri == null || !uri.isHierarchical()) {
            listener.onError("no link in the intent");
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) query.put(name, uri.getQueryParameter(name));
        listener.onLink(uri.getPath() == null ? "" : uri.getPath(), query);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError("install parameters are only known to the U-Link service, which is not reachable here"));
    }
}
