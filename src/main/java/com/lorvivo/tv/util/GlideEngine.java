/*
 * Adapts Glide to the photo picker's ImageEngine interface and hands it out as one shared
 * instance.
 */
package com.lorvivo.tv.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image loader the photo album is created with: pictures are drawn by Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle, so the request is dropped
        // when the screen is destroyed.
        Glide.with(context).load(uri).into(imageView);
    }
}
