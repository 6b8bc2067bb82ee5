/*
 * Supplies the footer layout and the ids of its three child views; the base class shows exactly
 * one of them, for loading, failed or ended, so all three ids must exist in that layout.
 */
package com.lorvivo.tv.ui.tv.widget;

import com.lorvivo.tv.R;

/**
 * The list footer shown while a next page loads, after a failed load (tap to retry) and at the end.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
