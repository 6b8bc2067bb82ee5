/*
 * Declares the two handlers a dialog calls, one for its positive button and one for its negative
 * button.
 */
package com.lorvivo.tv.ui.dialog.callback;

public interface DialogCallBack {
    /**
     * 默认方法（积极按钮）
     */
    void onPositive();

    /**
     * 默认方法（消极按钮）
     */
    void onNegative();
}
