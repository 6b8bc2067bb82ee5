/*
 * YlhAdNative reports through these callbacks: onAdShow fires on exposure, and a failure passes
 * the ad SDK's code and message.
 */
package com.sylezo.ad.listener;

/**
 * 信息流/banner广告回调
 */
public interface NativeListener {
    void onAdStartRequest();

    void onAdLoaded();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClicked();

    void onAdDismissed();
}
