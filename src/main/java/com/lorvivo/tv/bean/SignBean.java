/*
 * Carries one Gson-parsed response with five text fields, each filled from the JSON key named in
 * its @SerializedName. Keys absent from the JSON leave their field null, and numeric JSON values
 * arrive as strings that callers parse themselves.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class SignBean {

    @SerializedName("user_coin")
    private String userCoin;//剩余多少金币

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }

    @SerializedName("user_sign")
    private String userSign;//签到状态

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    @SerializedName("user_sign_day")
    private String userSignDay;//签到天数

    public String getUserSignDay() {
        return userSignDay;
    }

    public void setUserSignDay(String userSignDay) {
        this.userSignDay = userSignDay;
    }

    /**
     * Kept as whatever text the server sends and never parsed into a date or time type, so any
     * format check falls to the reader.
     */
    @SerializedName("user_sign_time")
    private String userSignTime;//签到时间

    public String getUserSignTime() {
        return userSignTime;
    }

    public void setUserSignTime(String userSignTime) {
        this.userSignTime = userSignTime;
    }

    @SerializedName("task_coin")
    private String taskCoin;//奖励多少金币

    public String getTaskCoin() {
        return taskCoin;
    }

    public void setTaskCoin(String taskCoin) {
        this.taskCoin = taskCoin;
    }

}
