/*
 * Gson reads the three keys as strings; callers compare code as text and read data before any
 * further parsing.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of every endpoint: code ("1" = success), msg and data. data is kept as text; the
 * decrypted endpoints open it with AesEncryptUtils.decryptIv before parsing it again.
 */
public class BaseBean {
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    /**
     * data is the only field with a setter, so the payload can be replaced while code and msg stay
     * as received.
     */
    public void setData(String data) {
        this.data = data;
    }
}
