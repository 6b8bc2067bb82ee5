/*
 * Callbacks for one splash ad, from the request start to dismissal; a failure passes a numeric
 * code and a message.
 */
package com.sylezo.ad.listener;

/**
 * 开屏广告回调
 */
public interface SplashListener {
    void onAdStartRequest();

    void onAdLoaded();

    void onAdRender();

    void onAdFailed(int code, String msg);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
