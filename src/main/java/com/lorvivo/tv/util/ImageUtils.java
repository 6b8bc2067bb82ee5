/*
 * Snapshots a laid-out view into a new bitmap.
 */
package com.lorvivo.tv.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ImageUtils {

    /**
     * Draws the view into a new bitmap of its size. Returns null while the view has no size yet.
     */
    public static Bitmap view2Bitmap(View view) {
        // Before the first layout the width and height are 0, and createBitmap rejects a zero
        // size, so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        // ARGB_8888 takes 4 bytes per pixel, so a 1920×1080 view needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
