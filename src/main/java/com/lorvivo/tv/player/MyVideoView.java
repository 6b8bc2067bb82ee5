/*
 * Adds only the constructor needed for XML inflation to the player view.
 */
package com.lorvivo.tv.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The app's video view, as its layouts name it: DKPlayer's VideoView.
 */
public class MyVideoView extends VideoView {

    /**
     * This is the constructor that layout inflation calls, which lets the view be declared in XML.
     */
    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
