/*
 * Callbacks for one reward video ad, covering loading, display, the video ending or being skipped,
 * reward verification, closing, and whether caching succeeded.
 */
package com.sylezo.ad.listener;

/**
 * 激励视频广告回调
 */
public interface RewardVideoListener {
    void onAdStartRequest();

    void onAdLoaded();

    void onAdShow();

    void onAdClicked();

    void onAdExposure();

    void onAdClose();

    void onSkippedVideo();

    void onAdVideoComplete();

    void onAdRewardVerify();

    void onAdVideoCached();

    void onAdFailed(int code, String msg);

    void onAdVideoCachedFailed();
}
