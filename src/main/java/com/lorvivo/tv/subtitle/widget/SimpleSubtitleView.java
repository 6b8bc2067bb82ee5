/*
 * An AppCompatTextView with only the code and XML-inflation constructors; its text and size are
 * set from outside through the usual TextView methods.
 */
package com.lorvivo.tv.subtitle.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text line over the player where subtitles show; its size follows the subtitle setting.
 */
public class SimpleSubtitleView extends AppCompatTextView {

    public SimpleSubtitleView(Context context) {
        super(context);
    }

    public SimpleSubtitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
