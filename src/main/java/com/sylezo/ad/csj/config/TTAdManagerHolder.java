package com.sylezo.ad.csj.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 保存穿山甲SDK初始化与启动状态，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    /**
     * The static flags make init process-wide. After the first init, later calls are ignored even
     * if they pass a different appId.
     */
    private static boolean sInit;
    private static boolean sStart;

    /**
     * 获取穿山甲SDK的TTAdManager管理对象
     *
     * @return {@code TTAdManager}
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 初始化穿山甲SDK
     *
     * @param context {@code context}
     * @param appId   appId
     */
    public static void init(Context context, String appId) {
        doInit(context, appId);
    }

    /**
     * 初始化穿山甲SDK
     *
     * @param context {@code context}
     * @param appId   appId
     */
    private static void doInit(Context context, String appId) {
        //判断穿山甲SDK是否已经初始化，如果是则不重新初始化
        if (sInit) {
            return;
        }
        // sInit is set only after TTAdSdk.init returns. If it throws, the flag stays false and a
        // later init call tries again.
        TTAdSdk.init(context, buildConfig(appId));
        sInit = true;
    }

    /**
     * 启动开始穿山甲SDK
     *
     * @param callback 启动开始穿山甲SDK后回调
     */
    public static void start(TTAdSdk.Callback callback) {
        //判断穿山甲SDK是否已经初始化
        if (!sInit) {
            return;
        }

        //判断穿山甲SDK是否启动
        if (sStart) {
            return;
        }

        TTAdSdk.start(callback);
    }

    /**
     * 描述：穿山甲SDK配置
     *
     * @return {@link TTAdConfig} 穿山甲SDK配置
     */
    private static TTAdConfig buildConfig(String appId) {
        // Only appId varies per call. Every other setting is fixed here for all callers.
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName("SyleZo")
                .debug(true)
                .useMediation(true) //是否使用聚合
                .supportMultiProcess(true) //设置是否需要支持多进程
                .directDownloadNetworkType(4) //允许直接下载的网络状态
                .build();
    }

}
