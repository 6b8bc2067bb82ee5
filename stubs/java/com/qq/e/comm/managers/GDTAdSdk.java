// Stand-in for the GDT (Tencent) ad SDK entry point: registers the app id and starts successfully.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GDTAdSdk {
    private static String sAppId;

    public interface OnStartListener {
        void onStartSuccess();
        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        sAppId = appId;
    }

    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sAppId == null) {
                listener.onStartFailed(new IllegalStateException("GDTAdSdk.initWithoutStart was not called"));
                return;
            }
            Log.d("GDTAdSdk", "start (stand-in) appId=" + sAppId);
            listener.onStartSuccess();
        });
    }
}
