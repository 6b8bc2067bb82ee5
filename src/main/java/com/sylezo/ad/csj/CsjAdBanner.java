/*
 * Requests one CSJ template ad for a RelativeLayout, through either the banner-express call or the
 * native-express call, and shows it once it renders. loadNative stores the context, container,
 * border flag and listener in fields, builds the SDK ad factory and picks the path. Both paths
 * then follow the same order: clear the container, build an AdSlot, and on load keep the first ad,
 * destroy the one held before, register interaction, dislike and download listeners, and finally
 * call render(). The view is added to the container only in onRenderSuccess, optionally with 10dp
 * margins. All state is per instance, and getInstance returns a new object on every call.
 */
package com.sylezo.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sylezo.ad.csj.config.TTAdManagerHolder;
import com.sylezo.ad.listener.NativeListener;
import com.sylezo.ad.ylh.PxUtils;

import java.util.List;

/**
 * banner广告有两种实现：
 *      1、banner广告（loadBannerExpressAd）
 *      2、express信息流渲染广告（loadNativeExpressAd）
 */

public class CsjAdBanner {

    private static final String TAG = "CsjAdBanner";
    /**
     * Width in dp as passed by the caller, sent as the accepted express view width.
     */
    private int mWidth;
    /**
     * Always set to 0 by loadNative; the adH argument is not read.
     */
    private int mHeight;
    /**
     * Result of PxUtils.dpToPx for mWidth; only the express path reads it, for
     * setImageAcceptedSize.
     */
    private int mWidthPx;
    private int mHeightPx;
    private TTAdNative mTTAdNative;
    private Context mContext;
    /**
     * The banner path sets this once and never clears it; the express path clears it in onIdle and
     * logs when it changes from false to true.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Ad from the latest successful load on this instance; it is destroyed when a newer ad arrives
     * and in onDestroy.
     */
    private TTNativeExpressAd mTTAd;
    private RelativeLayout mExpressContainer;
    private boolean withBorder;//是否带边框
    private NativeListener mListener;

    /**
     * Although synchronized, each call builds a fresh object, so loads never share fields, and
     * onDestroy reaches only the ad of the instance that loaded it.
     */
    public static synchronized CsjAdBanner getInstance() {
        return new CsjAdBanner();
    }

    /**
     * activity must be an Activity, because both load callbacks cast mContext to Activity for the
     * dislike dialog. Any other Context throws ClassCastException once an ad arrives.
     */
    public void loadNative(Context activity, String adId, RelativeLayout adContainer, int adW, int adH, boolean isBanner, boolean isBorder10, NativeListener nativeListener) {
        mContext = activity;
        withBorder = isBorder10;
        mExpressContainer = adContainer;
        mListener = nativeListener;
        // Fires synchronously before any SDK call, so it is always the first listener event of a
        // load.
        if (null != mListener) {
            mListener.onAdStartRequest();
        }

        mWidth = adW;
        // Height is forced to 0 in both dp and px, whatever adH was.
        mHeight = 0;
        mWidthPx = PxUtils.dpToPx(activity,mWidth);
        mHeightPx = 0;
        // The factory comes from TTAdManagerHolder, which AdManage.initCSJ configures, and is
        // bound to the stored context.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);

        Log.e(TAG, "穿山甲-banner-isBanner: " + isBanner);
        if(isBanner) {
            loadBannerAd(adId);
        }else {
            loadExpressAd(adId);
        }
    }

    private void loadBannerAd(String adId) {
        // Clearing first removes any earlier ad view while the request is in flight. The slot asks
        // for one ad of mWidth x 0 dp with deep links allowed, and unlike the express path it sets
        // no image size.
        mExpressContainer.removeAllViews();
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(mWidth, mHeight)//期望模板广告view的size,单位dp
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Also reached directly from onNativeExpressAdLoad with code -1 when the list is
            // empty, so the container is cleared on both failure kinds.
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "穿山甲-banner-请求失败Callback --> onError: " + code + ", " + message);
                mExpressContainer.removeAllViews();
                if (null != mListener) {
                    mListener.onAdFailed(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "穿山甲-banner-Callback --> onNativeExpressAdLoad");
                // With no ads the container stays empty and the previously held ad is kept, not
                // destroyed; the listener hears it as a failure.
                if (ads == null || ads.size() == 0) {
                    onError(-1, "no ad");
                    return;
                }
                // Only the previous ad of this same instance can be held here; it is released
                // before the new one replaces it.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                Log.d(TAG, "ads.get(0)");
                // The slot asks for a single ad, so only the first list entry is used.
                mTTAd = ads.get(0);
                if (null != mListener) {
                    // onAdLoaded fires before render(), so the listener can receive onAdLoaded and
                    // then onAdFailed if rendering fails.
                    mListener.onAdLoaded();
                }
                // 30 * 1000 = 30000 is the rotation interval; only the banner path sets one.
                mTTAd.setSlideIntervalTime(30*1000);//设置轮播时间
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onAdClicked");
                        if (null != mListener) {
                            mListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onAdShow");
                        if (null != mListener) {
                            mListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onRenderFail");
                        // The SDK passes (msg, code) but the listener takes (code, msg), hence the
                        // swapped order.
                        if (null != mListener) {
                            mListener.onAdFailed(code, msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onRenderSuccess");
                        Log.e(TAG, "render width:" + width);
                        Log.e(TAG, "render height:" + height);
                        //返回view的宽高 单位 dp
                        mExpressContainer.removeAllViews();
                        View expressView = mTTAd.getExpressAdView();
                        // A null view leaves the container empty, and no listener event is sent
                        // for it.
                        if (expressView == null) {
                            return;
                        }
                        // With a border the view fills the width, wraps its height, is centred
                        // horizontally and gets 10dp on each side; at density 3.0 that is 30 px
                        // per margin. Without a border addView uses default layout params.
                        if(withBorder) {
                            RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            rel.leftMargin = dip2px(mContext, 10);
                            rel.rightMargin = dip2px(mContext, 10);
                            rel.topMargin = dip2px(mContext, 10);
                            rel.bottomMargin = dip2px(mContext, 10);
                            rel.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                            mExpressContainer.addView(expressView, rel);
                        }else {
                            mExpressContainer.addView(expressView);
                        }

                    }
                });
                //dislike设置
                mTTAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        Log.e(TAG, "穿山甲-banner-Callback --> onShow");
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onSelected");

                        // Choosing a dislike reason only removes the view and reports
                        // onAdDismissed; mTTAd stays held until a newer load or onDestroy.
                        mExpressContainer.removeAllViews();
                        if (null != mListener) {
                            mListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "穿山甲-banner-Callback --> onCancel");
                    }
                });
                // Download callbacks only log and set the flag; none of them reach NativeListener.
                mTTAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Log.e(TAG, "穿山甲-banner-Callback --> onIdle");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // On this path the flag is never reset, so it stays true after the first
                        // active download.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-安装完成，点击下载区域打开");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-下载完成，点击下载区域重新下载");
                    }
                });
                // render() runs only after every listener is registered, so the render, show and
                // click callbacks above receive its results.
                if (mTTAd != null) {
                    mTTAd.render();
                }
            }
        });
    }

    /**
     * Same flow as loadBannerAd, except that the slot adds an image size of mWidthPx x 0 px, sets
     * no deep-link flag and there is no rotation interval.
     */
    private void loadExpressAd(String adId) {
        mExpressContainer.removeAllViews();
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setImageAcceptedSize(mWidthPx, mHeightPx)
                .setAdCount(1)
                .setExpressViewAcceptedSize(mWidth, mHeight)//期望模板广告view的size,单位dp
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The container is cleared before logging here; the effect matches the banner
                // path.
                mExpressContainer.removeAllViews();
                Log.e(TAG, "穿山甲-banner-请求失败Callback --> onError: " + code + ", " + message);
                if (null != mListener) {
                    mListener.onAdFailed(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "穿山甲-banner-Callback --> onNativeExpressAdLoad");
                if (ads == null || ads.size() == 0) {
                    onError(-1, "no ad");
                    return;
                }
                // Releases this instance's previous ad before the new one is kept.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                Log.d(TAG, "ads.get(0)");
                if (null != mListener) {
                    mListener.onAdLoaded();
                }
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onAdClicked");
                        if (null != mListener) {
                            mListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onAdShow");
                        if (null != mListener) {
                            mListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onRenderFail");
                        if (null != mListener) {
                            mListener.onAdFailed(code, msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onRenderSuccess");
                        Log.e(TAG, "render width:" + width);
                        Log.e(TAG, "render height:" + height);
                        //返回view的宽高 单位 dp
                        mExpressContainer.removeAllViews();
                        View expressView = mTTAd.getExpressAdView();
                        if (expressView == null) {
                            return;
                        }
                        if(withBorder) {
                            RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            rel.leftMargin = dip2px(mContext, 10);
                            rel.rightMargin = dip2px(mContext, 10);
                            rel.topMargin = dip2px(mContext, 10);
                            rel.bottomMargin = dip2px(mContext, 10);
                            rel.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                            mExpressContainer.addView(expressView, rel);
                        }else {
                            mExpressContainer.addView(expressView);
                        }

                    }
                });
                mTTAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting here means the next active download logs the in-progress
                        // message again.
                        mHasShowDownloadActive = false;
                        Log.e(TAG, "穿山甲-banner-Callback --> onIdle");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Only the first onDownloadActive after a reset logs the status text;
                        // later progress calls log just the byte counts.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.d(TAG, "穿山甲-banner-下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d(TAG, "穿山甲-banner-安装完成，点击下载区域打开");
                    }
                });
                //dislike设置
                mTTAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                        Log.e(TAG, "穿山甲-banner-Callback --> onShow");
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        Log.e(TAG, "穿山甲-banner-Callback --> onSelected");

                        // As in the banner path, the ad is hidden and reported as dismissed but
                        // not destroyed.
                        mExpressContainer.removeAllViews();
                        if (null != mListener) {
                            mListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "穿山甲-banner-Callback --> onCancel");
                    }
                });
                // Download and dislike listeners are set in the reverse order from the banner
                // path, but both come before render().
                if (mTTAd != null) {
                    mTTAd.render();
                }
            }
        });
    }

    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds to nearest; 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Releases the ad held from this instance's last successful load; does nothing if no ad ever
     * loaded.
     */
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
