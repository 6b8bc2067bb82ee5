// Stand-in for the Pangle (CSJ) ad SDK entry point: init and start succeed, every ad load answers "no fill".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TTAdManager sManager = new TTAdManager();
    private static boolean sInit;

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    /**
     * Here init only sets a flag that start reports; the SDK sets itself up.
     */
    public static void init(Context context, TTAdConfig config) {
        sInit = true;
        Log.d("TTAdSdk", "init (stand-in) appId=" + config.appId);
    }

    public static void start(Callback callback) {
        MAIN.post(() -> {
            if (sInit) callback.success();
            else callback.fail(4000, "TTAdSdk.init was not called");
        });
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
