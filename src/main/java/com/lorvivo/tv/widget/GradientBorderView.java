/*
 * Draws a double rounded-rectangle frame: an outer stroke with a vertical pink-to-blue gradient
 * along the view's edge, and a thinner white stroke inset inside it. The paints are configured
 * once in init, while both rectangles are recomputed from the current size on every draw, so the
 * frame follows any resize.
 */
package com.lorvivo.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GradientBorderView extends View {
    /**
     * Outer paint carries the gradient shader and inner paint a solid white stroke; both are
     * reused on every draw.
     */
    private Paint paintIn,paintOut;
    /**
     * Kept as fields and refilled in onDraw so no rectangle is allocated per frame.
     */
    private RectF rectIn,rectOut;


    public GradientBorderView(Context context) {
        super(context);
        init();
    }

    public GradientBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIn = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectOut = new RectF();
        rectIn = new RectF();
        // 设置边框颜色
        paintIn.setColor(Color.parseColor("#FFFFFF"));
        // 设置边框样式
        paintIn.setStyle(Paint.Style.STROKE);
        // 设置边框宽度
        paintIn.setStrokeWidth(AutoSizeUtils.mm2px(getContext(),3));

        // The gradient spans only y=0 to y=100 pixels, and CLAMP holds the end color past that, so
        // on a 300 px tall view everything below y=100 is the second color.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, 100, Color.parseColor("#DF657F"), Color.parseColor("#4F87C0"), Shader.TileMode.CLAMP);
        // 设置渐变色
        paintOut.setShader(linearGradient);
        // 设置边框样式
        paintOut.setStyle(Paint.Style.STROKE);
        // 设置边框宽度
        paintOut.setStrokeWidth(AutoSizeUtils.mm2px(getContext(),5));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its rectangle edge, so with the outer rectangle at the view
        // bounds half of the outer stroke width lies outside it.
        rectOut.set(0, 0, getWidth(), getHeight());
        // Each side is inset by the same 4.5 amount, so the inner rectangle is 9 smaller than the
        // view in both width and height.
        rectIn.set(AutoSizeUtils.mm2px(getContext(),4.5f), AutoSizeUtils.mm2px(getContext(),4.5f), getWidth()-AutoSizeUtils.mm2px(getContext(),4.5f), getHeight()-AutoSizeUtils.mm2px(getContext(),4.5f));
        // 绘制圆角矩形边框
        canvas.drawRoundRect(rectOut, AutoSizeUtils.mm2px(getContext(),10), AutoSizeUtils.mm2px(getContext(),10), paintOut);
        // Drawn after the outer frame, so where the two strokes overlap the white one is on top.
        canvas.drawRoundRect(rectIn, AutoSizeUtils.mm2px(getContext(),6), AutoSizeUtils.mm2px(getContext(),6), paintIn);
    }
}
