/*
 * One page of favourites or history: the page total, and VodFav rows that pair a fav_id and
 * fav_time with the video's Data (id, name, remarks, picture).
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VodFavHistoryBean {
    @SerializedName("page_total")
    private String pageTotal;
    @SerializedName("list")
    private List<VodFav> list;

    public String getPageTotal() {
        return pageTotal;
    }

    public List<VodFav> getList() {
        return list;
    }

    public static class VodFav {
        /**
         * The favourite's own id, which is separate from the video's vod_id inside data.
         */
        @SerializedName("fav_id")
        private String favId;
        /**
         * A long, unlike the String counts elsewhere; its unit is whatever the server sends.
         */
        @SerializedName("fav_time")
        private long favTime;
        @SerializedName("data")
        private Data data;

        public String getFavId() {
            return favId;
        }

        public long getFavTime() {
            return favTime;
        }

        public Data getData() {
            return data;
        }

        /**
         * Client-side selection state of the manage mode.
         */
        public boolean is_checked;

        /**
         * The video side of the row. It is null if the reply has no data object, so readers should
         * check it before use.
         */
        public static class Data {
            @SerializedName("vod_id")
            private String vodId;
            @SerializedName("vod_name")
            private String vodName;
            @SerializedName("vod_remarks")
            private String vodRemarks;
            @SerializedName("vod_pic")
            private String vodPic;

            public String getVodId() {
                return vodId;
            }

            public String getVodName() {
                return vodName;
            }

            public String getVodRemarks() {
                return vodRemarks;
            }

            public String getVodPic() {
                return vodPic;
            }
        }
    }
}
