// Stand-in for the Kongzue DialogV3 library's CustomDialog: only the members this app calls.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

/** A dimmed dialog showing one inflated layout, centred (or filling the screen with setFullScreen(true)). */
public class CustomDialog {
    public boolean isShow;
    private final AppCompatDialog dialog;
    private final View rootView;
    private boolean cancelable = true;

    public interface OnBindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private CustomDialog(AppCompatActivity activity, int layoutResId) {
        dialog = new AppCompatDialog(activity);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout box = new FrameLayout(activity);
        rootView = LayoutInflater.from(activity).inflate(layoutResId, box, false);
        ((FrameLayout.LayoutParams) rootView.getLayoutParams()).gravity = Gravity.CENTER;
        rootView.setClickable(true);
        box.addView(rootView);
        box.setOnClickListener(v -> {
            if (cancelable) doDismiss();
        });
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnDismissListener(d -> isShow = false);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog(activity, layoutResId);
        if (onBindView != null) onBindView.onBind(customDialog, customDialog.rootView);
        customDialog.dialog.show();
        customDialog.isShow = true;
        return customDialog;
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            rootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.requestLayout();
        }
        return this;
    }

    /** Whether back and a tap outside the layout close the dialog. */
    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
        return this;
    }

    public void doDismiss() {
        if (dialog.isShowing()) dialog.dismiss();
        isShow = false;
    }
}
