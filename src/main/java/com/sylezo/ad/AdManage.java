/*
 * Static entry points that start two ad SDKs and pass each ad-format request on to a per-format
 * loader. The init methods check the Application, then the package name, and start an SDK only
 * when its app id is non-empty. The show methods silently drop calls with a null context and
 * otherwise delegate to the CSJ loader classes or to YlhAdNative. No state is kept here. The CSJ
 * loaders get their ad factory from TTAdManagerHolder, which initCSJ is what configures in this
 * class.
 */
package com.sylezo.ad;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sylezo.ad.csj.CsjAdBanner;
import com.sylezo.ad.csj.CsjAdInteractionFullVideo;
import com.sylezo.ad.csj.CsjAdRewardVideo;
import com.sylezo.ad.csj.CsjAdSplash;
import com.sylezo.ad.csj.config.TTAdManagerHolder;
import com.sylezo.ad.listener.InteractionListener;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.listener.RewardVideoListener;
import com.sylezo.ad.listener.SplashListener;
import com.sylezo.ad.ylh.YlhAdNative;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * 广告SDK初始化及各类广告展示入口
 */

public class AdManage {
    private static final String TAG = "AdManage";

    /**
     * 初始化穿山甲广告（头条）SDK
     */
    public static void initCSJ(Application context, String packageName, String csjAppId, TTAdSdk.Callback mCallback) {
        // A null Application returns without logging, unlike the empty package name case below,
        // which logs an error.
        if (context == null) {
            return;
        }
        // packageName is only checked and never passed to either SDK; isEmpty counts null, a
        // zero-length value and the literal text "null" as empty.
        if (isEmpty(packageName)) {
            Log.e(TAG, "包名为空，初始化失败");
            return;
        }
        // An empty app id skips initialisation with no log and without invoking mCallback, so in
        // that case the caller never hears back.
        if (!isEmpty(csjAppId)) {
            TTAdManagerHolder.init(context, csjAppId);
            TTAdManagerHolder.start(mCallback);
        }
    }

    /**
     * Initialises the GDT SDK under the same checks as initCSJ, but takes no callback: the start
     * outcome only reaches the log.
     */
    public static void initYLH(Application context, String packageName, String ylhAppId) {
        if (context == null) {
            return;
        }
        if (isEmpty(packageName)) {
            Log.e(TAG, "包名为空，初始化失败");
            return;
        }
        if (!isEmpty(ylhAppId)) {
            // Registration and start are two separate calls; the result of start arrives later on
            // the OnStartListener below.
            GDTAdSdk.initWithoutStart(context, ylhAppId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    Log.e(TAG, "gdt onStartSuccess:");

                }

                @Override
                public void onStartFailed(Exception e) {
                    Log.e(TAG, "gdt onStartFailed:" + e.toString());

                }
            });
        }
    }

    /**
     * 展示穿山甲启动页广告
     */
    public static void showSplashAd(Context context, String splashId, FrameLayout adContainer, SplashListener splashListener) {
        // With a null context the request is dropped before the loader runs, so the listener gets
        // no event at all, not even onAdStartRequest.
        if (context == null) {
            return;
        }
        CsjAdSplash.getInstance()
                .loadSplashAd(context,splashId, adContainer, splashListener);
    }

    /**
     * 穿山甲插屏广告
     */
    public static void showInterstitialAd(Context context, String adId, InteractionListener interactionListener) {
        if (context == null) {
            return;
        }
        // Interstitials go to CsjAdInteractionFullVideo, which runs on the CSJ SDK started by
        // initCSJ.
        CsjAdInteractionFullVideo.getInstance()
                .loadInteractionFullScreenAd(context,adId, interactionListener);
    }

    /**
     * 优量汇信息流广告
     */
    public static void showNativeAd(Context context, String adId,
                                    ViewGroup container,
                                    int width, int height,
                                    NativeListener listener) {
        if (context == null) {
            return;
        }
        // Native ads are the only format here routed to the GDT side, which initYLH starts.
        YlhAdNative.getInstance()
                .loadNative(context,adId, container,width,height, listener);
    }

    /**
     * 穿山甲激励视频广告
     */
    public static void showRewardVideoAd(Context context, String adId,
                                         RewardVideoListener listener) {
        if (context == null) {
            return;
        }
        // The boolean passed to the loader is fixed to true here, so callers cannot change it.
        CsjAdRewardVideo.getInstance()
                .loadRewardVideo(context,true,adId, listener);
    }

    /**
     * 穿山甲 banner广告
     */
    public static void showBannerAd(Context context, String adId,
                                    RelativeLayout container,
                                    int width, int height,
                                    boolean isBanner,
                                    boolean isBorder10,
                                    NativeListener listener) {
        if (context == null) {
            return;
        }
        // isBanner selects between the banner-express and native-express requests inside
        // CsjAdBanner. That class does not read the height, and it casts the context to Activity
        // once an ad loads.
        CsjAdBanner.getInstance()
                .loadNative(context,adId,container,width,height,isBanner,isBorder10, listener);
    }

    /**
     * No trimming is done: a single space is not empty, while "null" is.
     */
    private static boolean isEmpty(CharSequence cs){
        return cs == null || cs.length() ==0 || cs.equals("null");
    }
    
}
