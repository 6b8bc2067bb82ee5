/*
 * One page of videos, held as VodBean rows that also serve as adapter items. Rows parsed from the
 * reply are video rows. Ad rows are built in code by setting itemType to 1 and filling the banner
 * lists, so one list can mix both kinds. The adapter chooses a row layout from getItemType.
 */
package com.lorvivo.tv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of videos (channel list, discover ranking, search results).
 */
public class VodListBean {
    /**
     * A String; paging code must parse it before comparing it with the current page.
     */
    @SerializedName("page_total")
    private String pageTotal;
    @SerializedName("list")
    private List<VodBean> list;

    public String getPageTotal() {
        return pageTotal;
    }

    public List<VodBean> getList() {
        return list;
    }

    /**
     * A video row. It is also an adapter item: type 2 is a video (the default, also for Gson-built
     * rows, since the field initializer runs), type 1 an ad row carrying the ad lists below.
     */
    public static class VodBean implements MultiItemEntity {
        @SerializedName("vod_id")
        private String vodId;
        @SerializedName("vod_name")
        private String vodName;
        @SerializedName("vod_pic")
        private String vodPic;
        @SerializedName("vod_score")
        private String vodScore;
        @SerializedName("vod_remarks")
        private String vodRemarks;
        /**
         * is_hot comes as a String marker, not a boolean.
         */
        @SerializedName("is_hot")
        private String isHot;
        @SerializedName("vod_actor")
        private String vodActor;
        @SerializedName("vod_blurb")
        private String vodBlurb;
        @SerializedName("vod_hits")
        private String vodHits;
        /**
         * Class names as a list; null when the reply omits the key.
         */
        @SerializedName("vod_class")
        private List<String> vodClass;
        private String indexFlag;
        private int itemType = 2;
        /**
         * The four banner lists matter only on an ad row. On a video row they stay null unless
         * set.
         */
        private List<BannerAdv> mSDKClasslistBannerAdv1s;
        private List<BannerAdv> mLocalClasslistBannerAdv1s;
        private List<BannerAdv> mSDKToplistBannerAdv1s;
        private List<BannerAdv> mLocalToplistBannerAdv1s;

        public String getVodId() {
            return vodId;
        }

        public String getVodName() {
            return vodName;
        }

        public String getVodPic() {
            return vodPic;
        }

        public String getVodScore() {
            return vodScore;
        }

        public String getVodRemarks() {
            return vodRemarks;
        }

        public String getIsHot() {
            return isHot;
        }

        public String getVodActor() {
            return vodActor;
        }

        public String getVodBlurb() {
            return vodBlurb;
        }

        public String getVodHits() {
            return vodHits;
        }

        public List<String> getVodClass() {
            return vodClass;
        }

        public String getIndexFlag() {
            return indexFlag;
        }

        public void setIndexFlag(String indexFlag) {
            this.indexFlag = indexFlag;
        }

        /**
         * This is the MultiItemEntity contract. The multi-item adapter of
         * BaseRecyclerViewAdapterHelper calls it to pick the layout registered for the type.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Set the type before the row reaches the adapter. A row already on screen keeps its old
         * layout until it is rebound.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public List<BannerAdv> getSDKClasslistBannerAdv1s() {
            return mSDKClasslistBannerAdv1s;
        }

        public void setSDKClasslistBannerAdv1s(List<BannerAdv> mSDKClasslistBannerAdv1s) {
            this.mSDKClasslistBannerAdv1s = mSDKClasslistBannerAdv1s;
        }

        public List<BannerAdv> getLocalClasslistBannerAdv1s() {
            return mLocalClasslistBannerAdv1s;
        }

        public void setLocalClasslistBannerAdv1s(List<BannerAdv> mLocalClasslistBannerAdv1s) {
            this.mLocalClasslistBannerAdv1s = mLocalClasslistBannerAdv1s;
        }

        public List<BannerAdv> getSDKToplistBannerAdv1s() {
            return mSDKToplistBannerAdv1s;
        }

        public void setSDKToplistBannerAdv1s(List<BannerAdv> mSDKToplistBannerAdv1s) {
            this.mSDKToplistBannerAdv1s = mSDKToplistBannerAdv1s;
        }

        public List<BannerAdv> getLocalToplistBannerAdv1s() {
            return mLocalToplistBannerAdv1s;
        }

        public void setLocalToplistBannerAdv1s(List<BannerAdv> mLocalToplistBannerAdv1s) {
            this.mLocalToplistBannerAdv1s = mLocalToplistBannerAdv1s;
        }
    }
}
