/*
 * Loads a CSJ reward video through TTAdNative and, when autoShow is set, plays it once it is
 * cached; SDK callbacks become RewardVideoListener events. Before play the sequence is
 * onAdStartRequest, onAdLoaded, then onAdVideoCached; during play come show, exposure, click,
 * completion, skip, reward and close events. Load errors end in onAdFailed with the SDK code,
 * playback errors in onAdFailed with -1, and a non-Activity context in onAdVideoCachedFailed.
 */
package com.sylezo.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sylezo.ad.csj.config.TTAdManagerHolder;
import com.sylezo.ad.listener.RewardVideoListener;

/**
 * 穿山甲激励视频广告：加载、缓存，autoShow时缓存完成即在传入的Activity上播放，各阶段回调给RewardVideoListener
 */
public class CsjAdRewardVideo {
    private static final String TAG = "CsjAdRewardVideo";
    /**
     * Set by each load; every callback reads it, so events go to the most recent listener.
     */
    private RewardVideoListener mListener;

    /**
     * Returns a new object per call, so separate loads do not share a listener.
     */
    public static synchronized CsjAdRewardVideo getInstance() {
        return new CsjAdRewardVideo();
    }

    /**
     * With autoShow false the ad is loaded and cached and its listener is attached, but it is not
     * played.
     */
    public void loadRewardVideo(Context context, boolean autoShow, String placementId, RewardVideoListener listener) {
        mListener = listener;
        if (null != mListener) {
            // Fired before the slot is built, ahead of any SDK callback.
            mListener.onAdStartRequest();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(context);
        // Asynchronous: either onError runs, or onRewardVideoAdLoad runs followed by
        // onRewardVideoCached.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "穿山甲-激励视频-onError: " + code + ", " + message);
                if (null != mListener) {
                    // The SDK's error code and message pass through unchanged.
                    mListener.onAdFailed(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (null != mListener) {
                    // The ad data has arrived but the video is not yet playable.
                    mListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                if (null != mListener) {
                    // The video is cached and playable from this point on.
                    mListener.onAdVideoCached();
                }
                // The interaction listener is attached before any show call so that the first show
                // event is not missed.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (null != mListener) {
                            // One SDK show event produces two listener calls, onAdShow first and
                            // onAdExposure second.
                            mListener.onAdShow();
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
                            mListener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (null != mListener) {
                            // The video played to the end; this does not by itself grant the
                            // reward, which comes only from onRewardVerify.
                            mListener.onAdVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        if (null != mListener) {
                            // -1 marks a playback error raised by this class, apart from the SDK
                            // codes that load errors carry.
                            mListener.onAdFailed(-1, "video error");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The verify result is logged with its error code and message in every
                        // case.
                        Log.d(TAG, "穿山甲-激励视频-onRewardVerify: " + rewardVerify + ", " + errorCode + ", " + errorMsg);
                        // Only a positive verification is forwarded; a failed one never reaches
                        // the listener, and the amount and name are dropped.
                        if (rewardVerify && null != mListener) {
                            mListener.onAdRewardVerify();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (null != mListener) {
                            mListener.onSkippedVideo();
                        }
                    }
                });
                // Without autoShow the method stops here, after attaching the listener.
                if (!autoShow) {
                    return;
                }
                // 激励视频只能在Activity上播放
                if (context instanceof Activity) {
                    ad.showRewardVideoAd((Activity) context);
                } else if (null != mListener) {
                    // Unlike the full-screen class, a non-Activity context is reported through
                    // onAdVideoCachedFailed, not onAdFailed.
                    mListener.onAdVideoCachedFailed();
                }
            }
        });
    }
}
