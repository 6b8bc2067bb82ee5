/*
 * An ImageView that clips its drawing to a rounded rectangle with a separate radius per corner,
 * read from the RoundCornerImageView attributes. Any corner that resolves to 0 takes the shared
 * radius instead. onLayout caches the view size, and onDraw uses it to build the clip path before
 * the normal image drawing runs.
 */
package com.lorvivo.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorvivo.tv.R;

@SuppressLint("AppCompatCustomView")
public class RadiuImageView  extends ImageView {

    private int defaultRadius=0;
    private int radius;
    private int leftTopRadius;
    private int leftBottomRadius;
    private int rightTopRadius;
    private int rightBottomRadius;

    private float width, height;

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    public RadiuImageView(Context context) {
        this(context, null);
        init(context, null);
    }
    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        radius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_sharedRadius, defaultRadius);
        leftTopRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_leftTopRadius, defaultRadius);
        rightTopRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rightTopRadius, defaultRadius);
        rightBottomRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rightBottomRadius, defaultRadius);
        leftBottomRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_leftBottomRadius, defaultRadius);

        // A corner counts as unset when it equals 0, so an explicit 0 still takes the shared
        // radius: sharedRadius 8 with leftTopRadius 0 gives 8.
        if (defaultRadius == leftTopRadius) leftTopRadius = radius;
        if (defaultRadius == rightTopRadius) rightTopRadius = radius;
        if (defaultRadius == rightBottomRadius) rightBottomRadius = radius;
        if (defaultRadius == leftBottomRadius) leftBottomRadius = radius;
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached as floats for path coordinates; until a layout pass sets them they stay 0 and no
        // clip is applied.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cornersWidth, cornersHeight;
        // Sums the larger radius on each side, e.g. left corners 10 and 20 with right corners 5
        // and 15 gives 20 + 15 = 35, so clipping needs a width of at least 35.
        cornersWidth = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        cornersHeight = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        // If the view is too small for the corners, the path is skipped and the image is drawn
        // unclipped; width allows equality while height needs to be strictly greater.
        if (width >= cornersWidth && height > cornersHeight) {
            Path path = new Path();
            // The path starts where the top-left curve ends and runs clockwise around the view.
            path.moveTo(leftTopRadius, 0);// 左上角
            path.lineTo(width - rightTopRadius, 0);// 右上角
            // Each quadratic curve uses the corner point as its control point, giving a rounded
            // corner that only approximates a circular arc.
            path.quadTo(width, 0, width, rightTopRadius);// 画右上圆角

            path.lineTo(width, height - rightBottomRadius);// 右下角
            path.quadTo(width, height, width - rightBottomRadius, height);// 右下圆角

            path.lineTo(leftBottomRadius, height);// 左下角
            path.quadTo(0, height, 0, height - leftBottomRadius);// 左下圆角

            path.lineTo(0, leftTopRadius);// 左上角
            path.quadTo(0, 0, leftTopRadius, 0);// 左上圆角
            // The clip must be set before super.onDraw so that image pixels outside the path are
            // not drawn.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
