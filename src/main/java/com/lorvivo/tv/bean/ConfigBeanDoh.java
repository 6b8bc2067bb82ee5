package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DNS-over-HTTPS answer, e.g. {"Answer":[{"data":"\"url1,url2\""}]}. Only Answer[].data is read.
 */
public class ConfigBeanDoh {
    @SerializedName("Answer")
    private List<Answer> answer;

    public List<Answer> getAnswer() {
        return answer;
    }

    public static class Answer {
        @SerializedName("data")
        private String data;

        public String getData() {
            return data;
        }
    }
}
