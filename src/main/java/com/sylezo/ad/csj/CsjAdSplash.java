/*
 * Requests a splash ad from the ad SDK, places the rendered ad view in a container supplied by the
 * caller, and reports each stage of the ad's life to a SplashListener and to fireEvent as an
 * "AdEvent" map. loadSplashAd stores the container and listener, builds the AdSlot, and creates
 * both SDK listeners through initListeners before the asynchronous load is started. The load
 * listener handles the load and render outcomes, and on a successful render it attaches the
 * interaction listener, which then reports show, click and close. Both listeners read the instance
 * fields mSplashContainer, mSplashListener and keyId when the SDK calls them back. Every event map
 * has the shape {"detail": {"data": map, "key": event name, "keyId": keyId}}.
 */
package com.sylezo.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.sylezo.ad.constants.AdConstants;
import com.sylezo.ad.csj.config.TTAdManagerHolder;
import com.sylezo.ad.csj.utils.UIUtils;
import com.sylezo.ad.listener.SplashListener;

import java.util.HashMap;
import java.util.Map;

public class CsjAdSplash {
    private static final String TAG = "CsjAdSplash";
    private Context mContext;
    private Activity mActivity;
    private String placementId = "";
    private String keyId = "";

    private FrameLayout mSplashContainer;
    private CSJSplashAd mCsjSplashAd;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private SplashListener mSplashListener;

    /**
     * Each call builds a new object, so the fields and listeners of one instance are never shared
     * with another; synchronized only serializes this factory call.
     */
    public static synchronized CsjAdSplash getInstance() {
        return new CsjAdSplash();
    }

    /**
     * The placementId parameter shadows the field. Only the container and the listener are stored.
     */
    public void loadSplashAd(Context context, String placementId, FrameLayout splashContainer, SplashListener splashListener) {
        // These are kept in fields because the SDK callbacks run after this method returns and
        // read them from the fields.
        mSplashContainer = splashContainer;
        mSplashListener = splashListener;
        Log.d(TAG, "splash loadSplashAd");
        //step3:创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId) //广告代码位
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(context), 0) // 如果splash需要开屏是静态图，请修改自行计算高度，如果是开屏可摇动，直接传0
                .build();
        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(context);
        //设置广告交互监听
        initListeners();
        // initListeners must run before this line, because the listener field's value is what gets
        // passed.
        adNative.loadSplashAd(adSlot, mCSJSplashAdListener, AdConstants.FETCH_TIME_OUT);
    }

    /**
     * Rebuilds both listeners on every load and replaces those from an earlier call. Each
     * anonymous class reads mSplashListener and keyId when it is called back, not when it is
     * created, so it uses the latest values.
     */
    private void initListeners() {
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                // A null SplashListener is allowed; the event map is still built and passed to
                // fireEvent.
                if (null != mSplashListener) {
                    mSplashListener.onAdExposure();
                }
                Log.d(TAG, "splash show");
                // The "data" map stays empty for show, click, close and load-success events; only
                // the failure callbacks add "code" and "msg" to it.
                HashMap detailMapData = new HashMap();
                Map detailMap = new HashMap();
                Map hashMap = new HashMap();
                detailMap.put("data", detailMapData);
                detailMap.put("key", "adShowSuccess");
                detailMap.put("keyId", keyId);
                hashMap.put("detail", detailMap);
                fireEvent("AdEvent", hashMap);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash click");
                if (null != mSplashListener) {
                    mSplashListener.onAdClicked();
                }

                HashMap detailMapData = new HashMap();
                Map detailMap = new HashMap();
                Map hashMap = new HashMap();
                detailMap.put("data", detailMapData);
                detailMap.put("key", "adClick");
                detailMap.put("keyId", keyId);
                hashMap.put("detail", detailMap);
                fireEvent("AdEvent", hashMap);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                if (null != mSplashListener) {
                    mSplashListener.onAdDismissed();
                }

                // closeType only selects a log line: 1 is a skip tap, 2 is the countdown ending,
                // and 3 is a click-through. Any other value logs nothing here, but dismissal and
                // the "adClose" event are still reported.
                if (closeType == 1) {
                    Log.d(TAG, "开屏广告点击跳过");
                } else if (closeType == 2) {
                    Log.d(TAG, "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    Log.d(TAG, "点击跳转");
                }

                HashMap detailMapData = new HashMap();
                Map detailMap = new HashMap();
                Map hashMap = new HashMap();
                detailMap.put("data", detailMapData);
                detailMap.put("key", "adClose");
                detailMap.put("keyId", keyId);
                hashMap.put("detail", detailMap);
                fireEvent("AdEvent", hashMap);
            }
        };

        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (null != mSplashListener) {
                    mSplashListener.onAdRender();
                }
                Log.d(TAG, "splash render success");
                // Holding the ad and setting the interaction listener here routes its later show,
                // click and close callbacks to the listener built above.
                mCsjSplashAd = csjSplashAd;
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View csjView = csjSplashAd.getSplashView();
                // A ViewGroup with no children is reported through onAdFailed(-1, "childCount=0"),
                // yet execution carries on and that view is still put into the container below.
                if (csjView instanceof ViewGroup) {
                    ViewGroup csjViewGroup = (ViewGroup) csjView;
                    int childViewCount = csjViewGroup.getChildCount();
                    if (childViewCount == 0 && null != mSplashListener) {
                        mSplashListener.onAdFailed(-1, "childCount=0");
                    }
                }
                // Clearing the container first leaves exactly one ad view in it, even if an
                // earlier load had already added one.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(csjView);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode()
                        + ", errMsg: " + csjAdError.getMsg());
                if (null != mSplashListener) {
                    mSplashListener.onAdFailed(csjAdError.getCode(), csjAdError.getMsg());
                }

                Log.e(TAG, "CSJActivity-onSplashRenderFail");
                Log.e(TAG, "CSJActivity-onSplashRenderFail code:" + csjAdError.getCode());
                Log.e(TAG, "CSJActivity-onSplashRenderFail msg:" + csjAdError.getMsg());
                HashMap detailMapData = new HashMap();
                Map detailMap = new HashMap();
                Map hashMap = new HashMap();
                // getCode() is an int, so it goes into the map autoboxed as an Integer.
                detailMapData.put("code", csjAdError.getCode());
                detailMapData.put("msg", csjAdError.getMsg());
                detailMap.put("data", detailMapData);
                detailMap.put("key", "adShowFaile");
                detailMap.put("keyId", keyId);
                hashMap.put("detail", detailMap);
                fireEvent("AdEvent", hashMap);

                // Clearing the container on a render failure leaves no partial or earlier ad view
                // on screen.
                mSplashContainer.removeAllViews();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                if (null != mSplashListener) {
                    mSplashListener.onAdLoaded();
                }
                Log.e(TAG, "CSJActivity-onSplashLoadSuccess");
                HashMap detailMapData = new HashMap();
                Map detailMap = new HashMap();
                Map hashMap = new HashMap();
                detailMap.put("data", detailMapData);
                detailMap.put("key", "loadedAd");
                detailMap.put("keyId", keyId);
                hashMap.put("detail", detailMap);
                fireEvent("AdEvent", hashMap);
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                if (null != mSplashListener) {
                    mSplashListener.onAdFailed(csjAdError.getCode(), csjAdError.getMsg());
                }
                Log.d(TAG, "splash load fail, errCode: " + csjAdError.getCode()
                        + ", errMsg: " + csjAdError.getMsg());
                Log.e(TAG, "CSJActivity-onSplashLoadFail");
                HashMap detailMapData = new HashMap();
                Map detailMap = new HashMap();
                Map hashMap = new HashMap();
                detailMapData.put("code", csjAdError.getCode());
                detailMapData.put("msg", csjAdError.getMsg());
                detailMap.put("data", detailMapData);
                detailMap.put("key", "loadAdError");
                detailMap.put("keyId", keyId);
                hashMap.put("detail", detailMap);
                fireEvent("AdEvent", hashMap);

                // A load failure clears the container in the same way as a render failure, and
                // both report the error code and message to the listener and in the event's data
                // map.
                mSplashContainer.removeAllViews();
            }
        };
    }

    private void fireEvent(String eventName, Map<String, Object> data) {
    }
}
