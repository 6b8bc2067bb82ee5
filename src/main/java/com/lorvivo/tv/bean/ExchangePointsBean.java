/*
 * Holds a coin balance and two point counts that Gson reads from user_coin, user_points and
 * user_down_points. All three stay strings, and a key absent from the JSON leaves its field null.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class ExchangePointsBean {

    @SerializedName("user_coin")
    private String userCoin;
    /**
     * Parsed as text, so callers must convert it before comparing or adding.
     */
    @SerializedName("user_points")
    private String userPoints;
    @SerializedName("user_down_points")
    private String userDownPoints;

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }

    public String getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(String userPoints) {
        this.userPoints = userPoints;
    }

    public String getUserDownPoints() {
        return userDownPoints;
    }

    public void setUserDownPoints(String userDownPoints) {
        this.userDownPoints = userDownPoints;
    }
}
