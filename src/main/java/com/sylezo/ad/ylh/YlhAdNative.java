/*
 * Loads one template feed ad into a caller's container. loadNative stores the container and
 * listener and reports the request start. It then builds a NativeExpressAD whose SDK callbacks
 * drive the rest: a loaded view is rendered, a rendered view replaces the container's children,
 * and failures, closes and no-ad answers empty the container. Listener calls are skipped when the
 * listener is null, but the container is used without a null check.
 */
package com.sylezo.ad.ylh;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.sylezo.ad.listener.NativeListener;

import java.util.List;

/**
 * 优量汇信息流（模板）广告：渲染成功后放入调用方的容器，各阶段回调给NativeListener
 */
public class YlhAdNative {
    private static final String TAG = "YlhAdNative";
    /**
     * The ad view from the latest load on this instance, kept so the next load can destroy it.
     */
    private NativeExpressADView mADView;
    private ViewGroup mContainer;
    private NativeListener mListener;

    /**
     * Returns a new instance on every call, so no two loads share these fields.
     */
    public static synchronized YlhAdNative getInstance() {
        return new YlhAdNative();
    }

    /**
     * width/height单位dp，不大于0时由广告自适应（宽度铺满、高度自动）
     */
    public void loadNative(Context context, String posId, ViewGroup container, int width, int height, NativeListener listener) {
        mContainer = container;
        mListener = listener;
        if (null != mListener) {
            mListener.onAdStartRequest();
        }
        // A positive size is passed as is, and 0 or less falls back: width 300 with height 0 asks
        // for a view 300 wide with automatic height.
        ADSize adSize = new ADSize(width > 0 ? width : ADSize.FULL_WIDTH, height > 0 ? height : ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.e(TAG, "优量汇-信息流-onNoAD: " + error.getErrorCode() + ", " + error.getErrorMsg());
                mContainer.removeAllViews();
                if (null != mListener) {
                    mListener.onAdFailed(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                if (views == null || views.isEmpty()) {
                    // A null or empty list is reported like a no-ad answer, with code -1.
                    onNoAD(new AdError(-1, "no ad"));
                    return;
                }
                if (mADView != null) {
                    // Destroys a view left by an earlier load on this instance before replacing
                    // it.
                    mADView.destroy();
                }
                mADView = views.get(0);
                if (null != mListener) {
                    mListener.onAdLoaded();
                }
                // The render result arrives in onRenderSuccess or onRenderFail, and only success
                // puts the view on screen.
                mADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                mContainer.removeAllViews();
                if (null != mListener) {
                    mListener.onAdFailed(-1, "render fail");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                // Clears earlier content so the container holds only this ad view.
                mContainer.removeAllViews();
                mContainer.addView(view);
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                if (null != mListener) {
                    mListener.onAdShow();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                if (null != mListener) {
                    mListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                mContainer.removeAllViews();
                if (null != mListener) {
                    mListener.onAdDismissed();
                }
            }
        });
        // Asks for one ad; onADLoaded only ever uses the first view.
        nativeExpressAD.loadAD(1);
    }
}
