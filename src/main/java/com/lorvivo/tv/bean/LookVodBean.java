package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills advLookNum from adv_look_num. The count arrives as a string.
 */
public class LookVodBean {

    @SerializedName("adv_look_num")
    private String advLookNum;

    @SerializedName("exchange_points")
    public String getAdvLookNum() {
        return advLookNum;
    }

    public void setAdvLookNum(String advLookNum) {
        this.advLookNum = advLookNum;
    }
}
