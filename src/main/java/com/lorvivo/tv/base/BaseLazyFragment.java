/*
 * Turns the Fragment lifecycle into show and hide events. onResume, onPause and onHiddenChanged
 * all funnel into onShown and onGone, which use isShown so each visible period yields exactly one
 * onFragmentResume and one onFragmentPause. init runs before the first onFragmentResume.
 */
package com.lorvivo.tv.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment that runs init() once, the first time it is shown (resumed and not hidden), and
 * reports each show and hide through onFragmentResume/onFragmentPause. mContext is the host
 * activity.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context mContext;
    private View mRootView;
    /**
     * Never reset, so init runs once per fragment instance.
     */
    private boolean isInit = false;
    private boolean isShown = false;

    protected abstract int getLayoutResID();

    protected abstract void init();

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onGone();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onGone();
        } else if (isResumed()) {
            onShown();
        }
    }

    private void onShown() {
        // onResume and an unhide can both arrive while already shown; this check keeps
        // onFragmentResume from firing twice.
        if (isShown) {
            return;
        }
        isShown = true;
        if (!isInit) {
            isInit = true;
            init();
        }
        onFragmentResume();
    }

    private void onGone() {
        if (isShown) {
            isShown = false;
            onFragmentPause();
        }
    }

    public <T extends View> T findViewById(int id) {
        // Searches only the inflated layout; mRootView is null until onCreateView has run.
        return mRootView.findViewById(id);
    }

    public void jumpActivity(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    public void jumpActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
