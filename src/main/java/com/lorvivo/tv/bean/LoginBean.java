/*
 * Holds the user_token and user_invite_code strings that Gson reads from a JSON response. Either
 * one is null when its key is missing.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class LoginBean {

    /**
     * The token stays as the exact text received; nothing here checks its format.
     */
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("user_invite_code")
    private String userInviteCode;

    public String getUserInviteCode() {
        return userInviteCode;
    }

    public void setUserInviteCode(String userInviteCode) {
        this.userInviteCode = userInviteCode;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
