/*
 * Keeps one shared ProgressDialog in a static singleton. Each show closes the previous dialog
 * before it opens a new one, and close dismisses the dialog and clears the reference.
 */
package com.lorvivo.tv.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal "loading" dialog at a time.
 */
public class LoadingDialogUtil {

    private static final LoadingDialogUtil instance = new LoadingDialogUtil();
    private ProgressDialog dialog;

    public static LoadingDialogUtil getInstance() {
        return instance;
    }

    public void showLoadingDialog(Context context) {
        showLoadingDialog(context, "加载中...");
    }

    public void showLoadingDialog(Context context, String msg) {
        // Closing first keeps at most one dialog open, even when shows are nested.
        closeLoadingDialog();
        // A null context or a finishing activity gets no dialog, since there is no live window to
        // attach it to.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Back cannot dismiss it, so every show must be paired with closeLoadingDialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void closeLoadingDialog() {
        if (dialog != null) {
            try {
                // Dismiss can throw when the activity's window is already gone; the exception is
                // caught so the field is still cleared below.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
