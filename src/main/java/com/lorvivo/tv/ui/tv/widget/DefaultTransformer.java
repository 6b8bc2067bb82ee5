/*
 * Page transformer for a ViewPager that leaves every page untouched, so pages slide without added
 * effects.
 */
package com.lorvivo.tv.ui.tv.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // 不做任何页面变换
    }
}
