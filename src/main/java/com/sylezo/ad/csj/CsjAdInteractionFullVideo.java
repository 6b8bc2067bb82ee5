/*
 * Loads a CSJ full-screen video through the SDK's TTAdNative and shows it as soon as it is cached,
 * turning the SDK's callbacks into InteractionListener events. The sequence is onAdStartRequest,
 * then onAdLoaded, then onAdRender and the show, followed by exposure, click and dismiss events; a
 * load error ends in onAdFailed instead. The listener lives in a field that each load call sets.
 */
package com.sylezo.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.sylezo.ad.csj.config.TTAdManagerHolder;
import com.sylezo.ad.listener.InteractionListener;

/**
 * 穿山甲插屏（全屏视频）广告：加载、缓存完成后在传入的Activity上展示，各阶段回调给InteractionListener
 */
public class CsjAdInteractionFullVideo {
    private static final String TAG = "CsjAdInteractionFull";
    /**
     * Replaced on every load; all SDK callbacks read it from here, so they report to the most
     * recent listener given.
     */
    private InteractionListener mListener;

    /**
     * Returns a new object on every call, so each load keeps its own listener field.
     */
    public static synchronized CsjAdInteractionFullVideo getInstance() {
        return new CsjAdInteractionFullVideo();
    }

    public void loadInteractionFullScreenAd(Context context, String placementId, InteractionListener listener) {
        mListener = listener;
        if (null != mListener) {
            // Fired before the slot is built, so the caller hears of the request even if the load
            // fails at once.
            mListener.onAdStartRequest();
        }
        // Only the placement id is set on the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .build();
        // TTAdManagerHolder.get() supplies the SDK manager, and a native loader is created for
        // each load with the caller's context.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(context);
        // Loading is asynchronous: either onError runs, or onFullScreenVideoAdLoad runs and then
        // onFullScreenVideoCached.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "穿山甲-插屏-onError: " + code + ", " + message);
                if (null != mListener) {
                    // The SDK's error code and message are forwarded unchanged.
                    mListener.onAdFailed(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (null != mListener) {
                    // The ad data has arrived but the video is not cached yet, so nothing is shown
                    // here.
                    mListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if (null != mListener) {
                    // Reported as render once the video is cached and can play.
                    mListener.onAdRender();
                }
                // The interaction listener is set before the show call below so that the first
                // onAdShow is not missed.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (null != mListener) {
                            // The SDK's show event is reported as exposure.
                            mListener.onAdExposure();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (null != mListener) {
                            mListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (null != mListener) {
                            mListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion and skip are only logged; the listener hears of neither.
                        Log.d(TAG, "穿山甲-插屏-onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "穿山甲-插屏-onSkippedVideo");
                    }
                });
                // 全屏广告只能在Activity上展示
                if (context instanceof Activity) {
                    ad.showFullScreenVideoAd((Activity) context);
                } else if (null != mListener) {
                    // -1 is this class's own code for a non-Activity context; the cached ad is
                    // then not shown here.
                    mListener.onAdFailed(-1, "context is not an Activity");
                }
            }
        });
    }
}
