/*
 * Starts analytics, push and the two ad SDKs with keys supplied by the caller; each method
 * forwards to PushHelper, UmengManager or AdManage.
 */
package com.lorvivo.tv.util;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lorvivo.tv.push.PushHelper;
import com.lorvivo.tv.push.UmengManager;
import com.sylezo.ad.AdManage;

/**
 * Starts the third-party SDKs with the keys the init reply gives.
 */
public class SDKInitManager {

    /**
     * Umeng analytics and push with the app key and the push message secret.
     */
    public static void initUMConfigure(Application app, String umengKey, String pushKey) {
        // preInit runs in every process of the app, while the full push init below runs only in
        // the main process.
        PushHelper.preInit(app, umengKey, pushKey);
        if (PushHelper.isMainProcess(app)) {
            PushHelper.init(app, umengKey, pushKey);
        }
        // Runs in every process, after the push setup.
        UmengManager.init(app);
    }

    /** GDT (YLH) ads. */
    public static void initAdSdkYLH(Application app, String appId) {
        // The package name is passed along with the app id, and the CSJ call below does the same.
        AdManage.initYLH(app, app.getPackageName(), appId);
    }

    /** Pangle (CSJ) ads; the callback hears when it has started or failed. */
    public static void initAdSdkCSJ(Application app, String appId, TTAdSdk.Callback callback) {
        AdManage.initCSJ(app, app.getPackageName(), appId, callback);
    }
}
