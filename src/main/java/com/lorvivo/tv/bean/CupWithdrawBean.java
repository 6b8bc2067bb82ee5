/*
 * Holds three string values that Gson reads from the JSON keys user_coin, user_real_name and
 * user_alipay. Each getter returns the stored value, or null when its key was missing from the
 * response.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class CupWithdrawBean {

    /**
     * The coin amount stays as text, so any arithmetic on it must parse it first.
     */
    @SerializedName("user_coin")
    private String userCoin;
    @SerializedName("user_real_name")
    private String userRealName;
    @SerializedName("user_alipay")
    private String userAlipay;

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserAlipay() {
        return userAlipay;
    }

    public void setUserAlipay(String userAlipay) {
        this.userAlipay = userAlipay;
    }
}
