/*
 * Holds the parsed form of a JSON response that Gson fills through the @SerializedName keys: a
 * list of Index sections, each with its own videos, a list of Topic entries, an untyped adv array,
 * and an adv_list object that holds two banner lists. Data flows one way. Gson builds the tree,
 * then callers read it through the getters. Index also implements MultiItemEntity, so Index
 * objects can go straight into a multi-item adapter from the same library, which asks getItemType
 * for each row's view type. No method does more than store or return a field, so every value is
 * exactly what the JSON held. A key the JSON lacks leaves its field null.
 */
package com.lorvivo.tv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicIndexListBean {
    /**
     * Filled from the "list" array, and each element becomes an Index with its own vod_list. The
     * field is null, not an empty list, when the key is missing or explicitly null.
     */
    @SerializedName("list")
    private List<Index> list;
    /**
     * Declared as List<?>, so Gson fills it with generic values: JSON objects become maps, numbers
     * become Double and strings stay String. Callers must check each element's runtime type before
     * casting it.
     */
    @SerializedName("adv")
    private List<?> adv;
    /**
     * A single object, not an array. If the response sends adv_list as an array, Gson throws
     * JsonSyntaxException and the whole parse fails, not just this field.
     */
    @SerializedName("adv_list")
    private AdvList advList;
    /**
     * Topic entries carry the same topic_* keys as Index, but Topic has no vod_list or
     * topic_apptpl.
     */
    @SerializedName("topic")
    private List<Topic> topic;

    /**
     * Returns the stored list itself, so a change made through it is seen by every other holder of
     * this bean.
     */
    public List<Index> getList() {
        return list;
    }

    /**
     * Stores the reference as passed, without copying it; passing null clears the sections.
     */
    public void setList(List<Index> list) {
        this.list = list;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }

    public List<?> getAdv() {
        return adv;
    }

    public void setAdv(List<?> adv) {
        this.adv = adv;
    }

    /**
     * Null when adv_list is missing, so reaching a banner list needs a null check here and again
     * on the list it returns.
     */
    public AdvList getAdvList() {
        return advList;
    }

    public void setAdvList(AdvList advList) {
        this.advList = advList;
    }

    /**
     * Groups two banner lists whose element types are separate classes. A BannerAdv1 can't go into
     * the banner_adv2 list, or the reverse, even though most of their keys match.
     */
    public static class AdvList {
        /**
         * Holds the list for the "banner_adv1" key. Each element parses to BannerAdv1, which has
         * no adv_imgsize field.
         */
        @SerializedName("banner_adv1")
        private List<BannerAdv1> bannerAdv1;
        /**
         * Holds the list for "banner_adv2". Its elements parse to BannerAdv2, which also reads
         * adv_imgsize.
         */
        @SerializedName("banner_adv2")
        private List<BannerAdv2> bannerAdv2;

        public List<BannerAdv1> getBannerAdv1() {
            return bannerAdv1;
        }

        public void setBannerAdv1(List<BannerAdv1> bannerAdv1) {
            this.bannerAdv1 = bannerAdv1;
        }

        public List<BannerAdv2> getBannerAdv2() {
            return bannerAdv2;
        }

        public void setBannerAdv2(List<BannerAdv2> bannerAdv2) {
            this.bannerAdv2 = bannerAdv2;
        }

        /**
         * One entry of banner_adv2. Every scalar is a String, so numeric-looking values such as
         * adv_num or adv_sort must be parsed by whoever reads them. Gson's String adapter accepts
         * a JSON number here and yields its text, so 3 becomes "3".
         */
        public static class BannerAdv2 {
            /**
             * Ids are kept as text; compare them with equals rather than by reference.
             */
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
             * Typed Object, so the runtime value follows the JSON: null stays null, a string gives
             * String, a number gives Double and an object gives a map. Check it with instanceof
             * before use.
             */
            @SerializedName("adv_expire")
            private Object advExpire;
            @SerializedName("adv_num")
            private String advNum;
            /**
             * Kept as text. A caller that converts it must handle null and non-digit text, because
             * Integer.parseInt throws NumberFormatException on both.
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
             * Refers to BannerAdv2.AdvSize. That class is distinct from BannerAdv1.AdvSize,
             * although both read width and height.
             */
            @SerializedName("adv_size")
            private AdvSize advSize;
            /**
             * Read from "adv_imgsize". It has the same two keys as adv_size but is a separate
             * type, so the two sizes are held and read independently.
             */
            @SerializedName("adv_imgsize")
            private AdvImgsize advImgsize;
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

            public AdvImgsize getAdvImgsize() {
                return advImgsize;
            }

            public void setAdvImgsize(AdvImgsize advImgsize) {
                this.advImgsize = advImgsize;
            }

            public String getAdvAdpid() {
                return advAdpid;
            }

            public void setAdvAdpid(String advAdpid) {
                this.advAdpid = advAdpid;
            }

            /**
             * width and height are strings. A JSON value of 720 arrives as "720", and turning it
             * into a number needs an explicit parse, which fails on null or non-numeric text.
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

            /**
             * Has the same shape as AdvSize but is a separate class, so an AdvSize can't be
             * assigned to advImgsize. To convert one into the other, copy the two strings.
             */
            public static class AdvImgsize {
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
         * One entry of banner_adv1. It has the same keys as BannerAdv2 minus adv_imgsize, so Gson
         * skips an adv_imgsize key in this list because no field matches it.
         */
        public static class BannerAdv1 {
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
             * Typed Object, as in BannerAdv2, so the runtime type follows the JSON value and needs
             * checking before a cast.
             */
            @SerializedName("adv_expire")
            private Object advExpire;
            @SerializedName("adv_num")
            private String advNum;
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
             * Refers to BannerAdv1.AdvSize, the nested class declared below, not
             * BannerAdv2.AdvSize. The two need separate handling despite having identical fields.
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
             * Repeats the width/height pair of BannerAdv2.AdvSize; a change to one class does not
             * carry over to the other.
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
    }

    /**
     * One entry of the "topic" array, with every field kept as the string that was sent.
     */
    public static class Topic {
        @SerializedName("topic_id")
        private String topicId;
        @SerializedName("type_id")
        private String typeId;
        /**
         * Mapped from "type_id_1", next to type_id. Both are stored as given, with no check that
         * they agree.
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
         * Kept as text, so sorting Topic entries by it compares strings: "10" sorts before "9"
         * unless both are parsed to numbers first.
         */
        @SerializedName("topic_appsort")
        private String topicAppsort;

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

        public String getTopicAppsort() {
            return topicAppsort;
        }

        public void setTopicAppsort(String topicAppsort) {
            this.topicAppsort = topicAppsort;
        }
    }

    /**
     * One section of the "list" array, which also serves as an adapter item. Gson fills the topic
     * fields and vod_list. The two banner lists and itemType have no snake_case key and are
     * normally set through their setters.
     */
    public static class Index implements MultiItemEntity {
        @SerializedName("topic_id")
        private String topicId;
        @SerializedName("type_id")
        private String typeId;
        @SerializedName("type_id_1")
        private String typeId1;
        @SerializedName("topic_name")
        private String topicName;
        @SerializedName("topic_pic")
        private String topicPic;
        @SerializedName("topic_blurb")
        private String topicBlurb;
        /**
         * topic_apptpl exists only on Index, not on Topic.
         */
        @SerializedName("topic_apptpl")
        private String topicApptpl;
        @SerializedName("topic_appsort")
        private String topicAppsort;
        /**
         * Null when vod_list is absent, while an empty array gives an empty list. Check for null
         * before iterating.
         */
        @SerializedName("vod_list")
        private List<Vod> vodList;
        private List<BannerAdv> mSDKBannerAdv1s;
        /**
         * Follows the same rule as the field above, under the key mLocalBannerAdv1s. The two lists
         * are kept apart, and neither setter touches the other.
         */
        private List<BannerAdv> mLocalBannerAdv1s;

        /**
         * Gson builds Index through its implicit no-arg constructor, so this initializer runs and
         * every parsed Index starts at 2. Only a JSON key named itemType or a later setItemType
         * call changes it.
         */
        private int itemType = 2;

        /**
         * The value is read fresh on each getItemType call, so a change only matters to code that
         * asks after it was made.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Required by MultiItemEntity. A multi-item adapter calls it for each position to decide
         * which view type to use for this item.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Returns the stored list or null; this method never creates an empty list.
         */
        public List<BannerAdv> getSDKBannerAdv1s() {
            return mSDKBannerAdv1s;
        }

        /**
         * Stores the reference without copying it, so later edits to the caller's list show
         * through the getter.
         */
        public void setSDKBannerAdv1s(List<BannerAdv> SDKBannerAdv1s) {
            mSDKBannerAdv1s = SDKBannerAdv1s;
        }

        /**
         * Returns whatever setLocalBannerAdv1s last stored, or null if it was never called and the
         * JSON had no matching key.
         */
        public List<BannerAdv> getLocalBannerAdv1s() {
            return mLocalBannerAdv1s;
        }

        public void setLocalBannerAdv1s(List<BannerAdv> localBannerAdv1s) {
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

        public String getTopicApptpl() {
            return topicApptpl;
        }

        public void setTopicApptpl(String topicApptpl) {
            this.topicApptpl = topicApptpl;
        }

        public String getTopicAppsort() {
            return topicAppsort;
        }

        public void setTopicAppsort(String topicAppsort) {
            this.topicAppsort = topicAppsort;
        }

        public List<Vod> getVodList() {
            return vodList;
        }

        public void setVodList(List<Vod> vodList) {
            this.vodList = vodList;
        }

        /**
         * One video entry of vod_list. Flags and counters such as is_hot, is_hd, vod_score and
         * vod_hits are kept as text, so comparisons or sums need parsing first.
         */
        public static class Vod {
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
            /**
             * vod_pic_slide sits beside vod_pic. Either one may be null when its key is missing,
             * independently of the other.
             */
            @SerializedName("vod_pic_slide")
            private String vodPicSlide;
            @SerializedName("vod_remarks")
            private String vodRemarks;
            /**
             * vod_serial is stored as text exactly as sent, with no check of its format.
             */
            @SerializedName("vod_serial")
            private String vodSerial;
            /**
             * vod_score is text, so "8.5" must go through Double.parseDouble or similar before any
             * arithmetic. A JSON number 8.5 also arrives as "8.5".
             */
            @SerializedName("vod_score")
            private String vodScore;
            /**
             * vod_hits is text, so comparing two entries as strings puts "100" before "99".
             */
            @SerializedName("vod_hits")
            private String vodHits;
            /**
             * Holds whatever text the JSON had. A JSON true arrives as "true" because Gson's
             * String adapter turns booleans into text, so a check must match the exact text sent.
             */
            @SerializedName("is_hot")
            private String isHot;
            @SerializedName("is_hd")
            private String isHd;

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

            public String getVodPicSlide() {
                return vodPicSlide;
            }

            public void setVodPicSlide(String vodPicSlide) {
                this.vodPicSlide = vodPicSlide;
            }

            public String getVodRemarks() {
                return vodRemarks;
            }

            public void setVodRemarks(String vodRemarks) {
                this.vodRemarks = vodRemarks;
            }

            public String getVodSerial() {
                return vodSerial;
            }

            public void setVodSerial(String vodSerial) {
                this.vodSerial = vodSerial;
            }

            public String getVodScore() {
                return vodScore;
            }

            public void setVodScore(String vodScore) {
                this.vodScore = vodScore;
            }

            public String getVodHits() {
                return vodHits;
            }

            public void setVodHits(String vodHits) {
                this.vodHits = vodHits;
            }

            public String getIsHot() {
                return isHot;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }

            public String getIsHd() {
                return isHd;
            }

            public void setIsHd(String isHd) {
                this.isHd = isHd;
            }
        }
    }
}
