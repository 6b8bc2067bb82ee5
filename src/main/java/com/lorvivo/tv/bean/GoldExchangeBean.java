/*
 * Holds the coin balance together with exchange_points and exchange_down_points as Gson reads them
 * from JSON. Every value is a String, so numeric use needs parsing, and a missing key leaves its
 * field null.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class GoldExchangeBean {

    @SerializedName("user_coin")
    private String userCoin;
    /**
     * Read from exchange_points, which is a different key from the user_points used elsewhere, so
     * the two are not interchangeable.
     */
    @SerializedName("exchange_points")
    private String exchangePoints;
    @SerializedName("exchange_down_points")
    private String exchangeDownPoints;

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }

    public String getExchangePoints() {
        return exchangePoints;
    }

    public void setExchangePoints(String exchangePoints) {
        this.exchangePoints = exchangePoints;
    }

    public String getExchangeDownPoints() {
        return exchangeDownPoints;
    }

    public void setExchangeDownPoints(String exchangeDownPoints) {
        this.exchangeDownPoints = exchangeDownPoints;
    }
}
