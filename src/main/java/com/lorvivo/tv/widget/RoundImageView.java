/*
 * Clips an ImageView's drawing to a rounded rectangle. setRadius stores the radius and triggers a
 * redraw, and onDraw rebuilds the clip path at the current size before the image is drawn.
 */
package com.lorvivo.tv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose four corners are clipped to one radius (in px), set in code with setRadius.
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    private int radius;
    /**
     * The path and rect are reused across draws so that onDraw does not allocate.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or less draws the image without clipping.
        if (radius > 0) {
            path.reset();
            // The rectangle is recomputed on each draw, so the corners follow size changes.
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // Clipping comes before super.onDraw so the drawable is cut; the background is drawn
            // before onDraw and keeps square corners.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
