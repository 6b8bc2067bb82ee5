/*
 * Callbacks through which an ad implementation reports each stage of one ad; a failure carries a
 * numeric code and a message.
 */
package com.sylezo.ad.listener;

/**
 * 插屏广告回调
 */
public interface InteractionListener {
    void onAdStartRequest();

    void onAdLoaded();

    void onAdRender();

    void onAdExposure();

    void onAdFailed(int code, String msg);

    void onAdClicked();

    void onAdDismissed();
}
