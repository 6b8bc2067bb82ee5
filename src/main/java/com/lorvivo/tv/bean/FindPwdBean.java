/*
 * Gson fills the token from the token key; it stays null when the reply omits it.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the password-recovery check: the token that allows setting a new password.
 */
public class FindPwdBean {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
