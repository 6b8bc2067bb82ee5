/*
 * Holds five string values parsed by Gson, each under the JSON key named in its annotation; fields
 * are declared after the accessors, which Gson ignores since it binds fields, not methods.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class WalletBean {

    @SerializedName("user_real_name")
    private String userRealName;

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

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }

    public String getCashRatio() {
        return cashRatio;
    }

    public void setCashRatio(String cashRatio) {
        this.cashRatio = cashRatio;
    }

    public String getCashMin() {
        return cashMin;
    }

    public void setCashMin(String cashMin) {
        this.cashMin = cashMin;
    }

    @SerializedName("user_alipay")
    private String userAlipay;
    /**
     * Coin, ratio and minimum stay strings, so a JSON number arrives as its text and callers must
     * parse it before any arithmetic.
     */
    @SerializedName("user_coin")
    private String userCoin;
    @SerializedName("cash_ratio")
    private String cashRatio;
    @SerializedName("cash_min")
    private String cashMin;
}
