/*
 * Serves pages straight from a fragment list that is shared with the caller, not copied; the
 * position is the list index.
 */
package com.lorvivo.tv.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; only the current page is resumed, so lazy
 * fragments start when their page is shown.
 */
public class VpAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public VpAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // With this behavior, pages that are not current are held at STARTED and only the shown
        // page reaches RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a page.
        return fragments == null ? 0 : fragments.size();
    }
}
