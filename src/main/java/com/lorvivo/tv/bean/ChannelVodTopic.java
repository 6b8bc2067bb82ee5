/*
 * Models one paged reply that lists topics, each with its videos, alongside ad records. Gson fills
 * the outer class from the list, adv, page, count and page_total keys, and builds TopicList and
 * VodList objects from the nested arrays. TopicList also serves as an item in a
 * BaseRecyclerViewAdapterHelper multi-type list: its itemType chooses the view type, and two
 * further lists of InitBean.Advconf.Topic can be attached through setters. Paging values stay
 * strings as received, so callers parse them before any arithmetic.
 */
package com.lorvivo.tv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * page, count and page_total are strings; e.g. page "2" with page_total "5" shows three later
 * pages only once a caller parses and compares them.
 */
public class ChannelVodTopic {
    /**
     * Null when the key is missing; an empty array gives an empty list, and order follows the JSON
     * array.
     */
    @SerializedName("list")
    private List<TopicList> list;
    /**
     * Ads arrive in their own array, separate from list; a missing adv key leaves this null, not
     * empty.
     */
    @SerializedName("adv")
    private List<Adv> adv;
    @SerializedName("page")
    private String page;
    @SerializedName("count")
    private String count;
    /**
     * Maps the snake_case key page_total; like page and count it is held as text and is null when
     * the key is absent.
     */
    @SerializedName("page_total")
    private String pageTotal;

    public List<TopicList> getList() {
        return list;
    }

    public void setList(List<TopicList> list) {
        this.list = list;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<Adv> getAdv() {
        return adv;
    }

    public void setAdv(List<Adv> adv) {
        this.adv = adv;
    }

    /**
     * Mirrors BannerAdv's keys except adv_pics but is a separate type; unlike TopicList it is not
     * Serializable.
     */
    public static class Adv {
        @SerializedName("adv_id")
        private String advId;
        @SerializedName("group_id")
        private String groupId;
        @SerializedName("app_id")
        private String appId;
        @SerializedName("adv_name")
        private String advName;
        @SerializedName("adv_type")
        private String advType;
        @SerializedName("adv_link")
        private String advLink;
        @SerializedName("adv_image")
        private String advImage;
        @SerializedName("adv_show_time")
        private String advShowTime;
        @SerializedName("adv_close")
        private String advClose;
        /**
         * Object lets Gson accept null, a string, a number or an object for adv_expire without
         * failing; callers check the runtime type before casting.
         */
        @SerializedName("adv_expire")
        private Object advExpire;
        @SerializedName("adv_num")
        private String advNum;
        /**
         * Text form of the interval, e.g. "300"; this class does no parsing.
         */
        @SerializedName("adv_interval_time")
        private String advIntervalTime;
        @SerializedName("adv_sort")
        private String advSort;
        @SerializedName("adv_apptype")
        private String advApptype;
        @SerializedName("adv_status")
        private String advStatus;
        @SerializedName("adv_time")
        private String advTime;
        @SerializedName("adv_show_type")
        private String advShowType;
        /**
         * Bound from the adv_size JSON object into the nested AdvSize; null when the key is
         * missing.
         */
        @SerializedName("adv_size")
        private AdvSize advSize;
        @SerializedName("adv_adpid")
        private String advAdpid;

        public String getAdvId() {
            return advId;
        }

        public void setAdvId(String advId) {
            this.advId = advId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAdvName() {
            return advName;
        }

        public void setAdvName(String advName) {
            this.advName = advName;
        }

        public String getAdvType() {
            return advType;
        }

        public void setAdvType(String advType) {
            this.advType = advType;
        }

        public String getAdvLink() {
            return advLink;
        }

        public void setAdvLink(String advLink) {
            this.advLink = advLink;
        }

        public String getAdvImage() {
            return advImage;
        }

        public void setAdvImage(String advImage) {
            this.advImage = advImage;
        }

        public String getAdvShowTime() {
            return advShowTime;
        }

        public void setAdvShowTime(String advShowTime) {
            this.advShowTime = advShowTime;
        }

        public String getAdvClose() {
            return advClose;
        }

        public void setAdvClose(String advClose) {
            this.advClose = advClose;
        }

        public Object getAdvExpire() {
            return advExpire;
        }

        public void setAdvExpire(Object advExpire) {
            this.advExpire = advExpire;
        }

        public String getAdvNum() {
            return advNum;
        }

        public void setAdvNum(String advNum) {
            this.advNum = advNum;
        }

        public String getAdvIntervalTime() {
            return advIntervalTime;
        }

        public void setAdvIntervalTime(String advIntervalTime) {
            this.advIntervalTime = advIntervalTime;
        }

        public String getAdvSort() {
            return advSort;
        }

        public void setAdvSort(String advSort) {
            this.advSort = advSort;
        }

        public String getAdvApptype() {
            return advApptype;
        }

        public void setAdvApptype(String advApptype) {
            this.advApptype = advApptype;
        }

        public String getAdvStatus() {
            return advStatus;
        }

        public void setAdvStatus(String advStatus) {
            this.advStatus = advStatus;
        }

        public String getAdvTime() {
            return advTime;
        }

        public void setAdvTime(String advTime) {
            this.advTime = advTime;
        }

        public String getAdvShowType() {
            return advShowType;
        }

        public void setAdvShowType(String advShowType) {
            this.advShowType = advShowType;
        }

        public AdvSize getAdvSize() {
            return advSize;
        }

        public void setAdvSize(AdvSize advSize) {
            this.advSize = advSize;
        }

        public String getAdvAdpid() {
            return advAdpid;
        }

        public void setAdvAdpid(String advAdpid) {
            this.advAdpid = advAdpid;
        }

        /**
         * Separate copy of BannerAdv.AdvSize with the same two keys; Java does not treat the two
         * types as interchangeable, so code handling both has to copy values by hand.
         */
        public static class AdvSize {
            @SerializedName("width")
            private String width;
            @SerializedName("height")
            private String height;

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }
    }

    /**
     * This is both a Gson model and an adapter item through MultiItemEntity. getItemType decides
     * which view type the list uses for it. Java serialization of an instance needs every element
     * of both banner lists to be Serializable too.
     */
    public static class TopicList implements Serializable, MultiItemEntity {
        /**
         * These keys are mapped by SerializedName; Java names can change freely, but the strings
         * must match the server's keys.
         */
        @SerializedName("topic_id")
        private String topicId;
        @SerializedName("type_id")
        private String typeId;
        /**
         * type_id and type_id_1 are separate keys kept as they stand; both are read as strings.
         */
        @SerializedName("type_id_1")
        private String typeId1;
        @SerializedName("topic_name")
        private String topicName;
        @SerializedName("topic_pic")
        private String topicPic;
        @SerializedName("topic_blurb")
        private String topicBlurb;
        /**
         * Videos of this topic; null when the key is absent, so check before iterating.
         */
        @SerializedName("vod_list")
        private List<VodList> vodList;
        /**
         * Default view type for topic items. Gson builds TopicList through its implicit
         * no-argument constructor, so parsed items keep 2 unless the JSON carries a key literally
         * named itemType, since unannotated fields are matched by their own name.
         */
        private int itemType = 2;
        /**
         * Not annotated, so Gson binds only a key named mSDKBannerAdv1s; otherwise it stays null
         * until setSDKBannerAdv1s is called.
         */
        private List<InitBean.Advconf.Topic> mSDKBannerAdv1s;
        /**
         * Independent of the SDK list; either or both may be null at the same time.
         */
        private List<InitBean.Advconf.Topic> mLocalBannerAdv1s;


        /**
         * Returns the stored reference, not a copy.
         */
        public List<InitBean.Advconf.Topic> getSDKBannerAdv1s() {
            return mSDKBannerAdv1s;
        }

        public void setSDKBannerAdv1s(List<InitBean.Advconf.Topic> SDKBannerAdv1s) {
            mSDKBannerAdv1s = SDKBannerAdv1s;
        }

        public List<InitBean.Advconf.Topic> getLocalBannerAdv1s() {
            return mLocalBannerAdv1s;
        }

        public void setLocalBannerAdv1s(List<InitBean.Advconf.Topic> localBannerAdv1s) {
            mLocalBannerAdv1s = localBannerAdv1s;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeId1() {
            return typeId1;
        }

        public void setTypeId1(String typeId1) {
            this.typeId1 = typeId1;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTopicPic() {
            return topicPic;
        }

        public void setTopicPic(String topicPic) {
            this.topicPic = topicPic;
        }

        public String getTopicBlurb() {
            return topicBlurb;
        }

        public void setTopicBlurb(String topicBlurb) {
            this.topicBlurb = topicBlurb;
        }

        public List<VodList> getVodList() {
            return vodList;
        }

        public void setVodList(List<VodList> vodList) {
            this.vodList = vodList;
        }

        /**
         * Accepts any int without checks; the value matters only to the adapter's view-type
         * mapping, e.g. setItemType(1) makes this item use whatever layout the adapter registered
         * for 1.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }


        /**
         * Serializable because instances sit in TopicList's vodList; otherwise serializing a
         * TopicList that holds videos would throw NotSerializableException.
         */
        public static class VodList implements Serializable {
            /**
             * Each video key is read as text, so a numeric vod_id arrives as a String.
             */
            @SerializedName("vod_id")
            private String vodId;
            @SerializedName("type_id")
            private String typeId;
            @SerializedName("type_id_1")
            private String typeId1;
            @SerializedName("vod_name")
            private String vodName;
            @SerializedName("vod_pic")
            private String vodPic;
            @SerializedName("vod_blurb")
            private String vodBlurb;

            public String getVodId() {
                return vodId;
            }

            public void setVodId(String vodId) {
                this.vodId = vodId;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getTypeId1() {
                return typeId1;
            }

            public void setTypeId1(String typeId1) {
                this.typeId1 = typeId1;
            }

            public String getVodName() {
                return vodName;
            }

            public void setVodName(String vodName) {
                this.vodName = vodName;
            }

            public String getVodPic() {
                return vodPic;
            }

            public void setVodPic(String vodPic) {
                this.vodPic = vodPic;
            }

            public String getVodBlurb() {
                return vodBlurb;
            }

            public void setVodBlurb(String vodBlurb) {
                this.vodBlurb = vodBlurb;
            }


        }
    }


}
