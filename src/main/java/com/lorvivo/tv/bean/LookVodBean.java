package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills advLookNum from adv_look_num and exchangePoints from exchange_points. Both arrive as
 * strings.
 */
public class LookVodBean {

    @SerializedName("adv_look_num")
    private String advLookNum;

    @SerializedName("exchange_points")
    private String exchangePoints;

    public String getAdvLookNum() {
        return advLookNum;
    }

    public String getExchangePoints() {
        return exchangePoints;
    }

    public void setAdvLookNum(String advLookNum) {
        this.advLookNum = advLookNum;
    }
}
