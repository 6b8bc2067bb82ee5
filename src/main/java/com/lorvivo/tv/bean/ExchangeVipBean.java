/*
 * Carries user_coin, user_vip and user_end_time as Gson maps them from JSON. Every value is a
 * String and is null when its key is missing.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class ExchangeVipBean {

    @SerializedName("user_coin")
    private String userCoin;
    @SerializedName("user_vip")
    private String userVip;
    /**
     * Stored exactly as the JSON text; no date parsing happens here.
     */
    @SerializedName("user_end_time")
    private String userEndTime;

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }

    public String getUserVip() {
        return userVip;
    }

    public void setUserVip(String userVip) {
        this.userVip = userVip;
    }

    public String getUserEndTime() {
        return userEndTime;
    }

    public void setUserEndTime(String userEndTime) {
        this.userEndTime = userEndTime;
    }
}
