/*
 * Sets its height from its measured width through a ratio given in code, so the content keeps a
 * fixed aspect.
 */
package com.lorvivo.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height follows its width by a ratio (height / width); 0 leaves it as
 * measured normally.
 */
public class ScaleLayout extends FrameLayout {

    private float scale = 0;

    public ScaleLayout(Context context) {
        super(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidthAndHeightScale(float scale) {
        this.scale = scale;
        // requestLayout makes the new ratio take effect at the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scale > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // A width of 1080 with scale 0.5625 gives 607.5, cast down to exactly 607 px; EXACTLY
            // overrides whatever height the parent allowed, while the width spec passes through
            // unchanged.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width * scale), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
