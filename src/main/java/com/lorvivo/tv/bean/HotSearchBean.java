/*
 * One named hot-search list: Gson reads the list name and its videos, each a VodBean with an id, a
 * name and daily hits.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotSearchBean {
    @SerializedName("name")
    private String name;
    @SerializedName("list")
    private List<VodBean> list;

    public String getName() {
        return name;
    }

    public List<VodBean> getList() {
        return list;
    }

    /**
     * Each field comes from its own vod_ key and is null when that key is absent.
     */
    public static class VodBean {
        @SerializedName("vod_id")
        private String vodId;
        @SerializedName("vod_name")
        private String vodName;
        /**
         * The daily hit count is kept as a string, not a number.
         */
        @SerializedName("vod_hits_day")
        private String vodHitsDay;

        public String getVodId() {
            return vodId;
        }

        public String getVodName() {
            return vodName;
        }

        public String getVodHitsDay() {
            return vodHitsDay;
        }
    }
}
