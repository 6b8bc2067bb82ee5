/*
 * Implements the dialog callback with empty positive and negative handlers, plus an empty overload
 * that takes a nickname.
 */
package com.lorvivo.tv.ui.dialog.callback;

public class ChangeNameCallback implements DialogCallBack {
    @Override
    public void onPositive() {



    }

    @Override
    public void onNegative() {

    }

    /**
     * 扩展方法，用于动态更新昵称
     *
     * @param nickName
     */
    public void onPositive(String nickName) {
    }
}
