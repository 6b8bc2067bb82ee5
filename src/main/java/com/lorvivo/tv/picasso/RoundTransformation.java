/*
 * A Picasso transformation. Configure it with the chained setters; Picasso then calls transform
 * and uses key for caching.
 */
package com.lorvivo.tv.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Scales the image to the override size (center-cropped when asked) and rounds its corners. The
 * key given to the constructor names the result in Picasso's cache.
 */
public class RoundTransformation implements Transformation {
    private final String key;
    private boolean centerCrop;
    private int width, height;
    private int radius;
    private int cornerType; // 0: all four corners (the only kind the callers ask for)

    public RoundTransformation(String key) {
        this.key = key;
    }

    public RoundTransformation centerCorp(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    public RoundTransformation override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RoundTransformation roundRadius(int radius, int cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
        return this;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A width or height of 0 (the default) keeps the source's own size on that side.
        int w = width > 0 ? width : source.getWidth();
        int h = height > 0 ? height : source.getHeight();
        float sx = (float) w / source.getWidth(), sy = (float) h / source.getHeight();
        Matrix matrix = new Matrix();
        // Scaling by the larger factor fills the target, and the translate centres the overflow.
        // For example, a 200x100 source going to 100x100 gives sx 0.5, sy 1, s 1 and a shift of
        // (-50, 0), which keeps the middle 100x100.
        if (centerCrop) {
            float s = Math.max(sx, sy);
            matrix.setScale(s, s);
            matrix.postTranslate((w - source.getWidth() * s) / 2f, (h - source.getHeight() * s) / 2f);
        } else {
            // Without center crop each axis scales on its own, so the image stretches to w by h.
            matrix.setScale(sx, sy);
        }
        // CLAMP repeats the edge pixels wherever the scaled image does not cover the rectangle.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Only the rounded rectangle is painted, so the corners outside it stay transparent in the
        // ARGB_8888 result.
        new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (result != source) source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Every setting is part of the key, so differently configured instances never share a
        // cached bitmap.
        return "round:" + key + ":" + centerCrop + ":" + width + "x" + height + ":" + radius + ":" + cornerType;
    }
}
