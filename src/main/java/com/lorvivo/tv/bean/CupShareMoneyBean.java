/*
 * Gson fills a single content string, which is null when the reply has no content key.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class CupShareMoneyBean {
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
