/*
 * Maps a JSON response with Gson into three parts: a list of Type entries under type, one Notice
 * under notice, and an Adv under adv that holds two lists of ad records. The nested static classes
 * mirror the JSON nesting, and each @SerializedName gives the exact key Gson reads. Renaming a
 * Java field does not change the mapping, but changing a key string does. Nearly every value is a
 * String, including ids, times and counts. Any key missing from the JSON leaves its field null, so
 * callers must check lists and nested objects before use.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills the fields directly by reflection, so the setters matter only to code that builds or
 * edits the bean by hand.
 */
public class HomeBean {

    /**
     * Entries keep their JSON array order; the field is null, not an empty list, when the type key
     * is absent.
     */
    @SerializedName("type")
    private List<Type> type;
    /**
     * A single object rather than a list, so one response carries at most one notice here.
     */
    @SerializedName("notice")
    private Notice notice;
    /**
     * Holds both ad lists; when adv is absent, getAdv returns null and neither list can be
     * reached.
     */
    @SerializedName("adv")
    private Adv adv;

    /**
     * Returns the stored list itself, so changes made through it also change this bean.
     */
    public List<Type> getType() {
        return type;
    }

    public void setType(List<Type> type) {
        this.type = type;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public Adv getAdv() {
        return adv;
    }

    public void setAdv(Adv adv) {
        this.adv = adv;
    }

    /**
     * One element of the type array; id, name and flag all stay strings, so a numeric id must be
     * parsed before arithmetic.
     */
    public static class Type {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * Kept as raw text; no allowed values are checked in this class.
         */
        @SerializedName("flag")
        private String flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }

    /**
     * Eleven string fields read from the notice object; none is validated or converted, so each
     * may be null or any text the JSON supplied.
     */
    public static class Notice {
        @SerializedName("notice_id")
        private String noticeId;
        @SerializedName("app_id")
        private String appId;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("notice_title")
        private String noticeTitle;
        @SerializedName("notice_content")
        private String noticeContent;
        /**
         * The link name and the link arrive under separate keys, so one can be present while the
         * other is null.
         */
        @SerializedName("notice_link_name")
        private String noticeLinkName;
        @SerializedName("notice_link")
        private String noticeLink;
        /**
         * Kept as the raw notice_time text; no conversion to a date or number happens here.
         */
        @SerializedName("notice_time")
        private String noticeTime;
        @SerializedName("notice_type")
        private String noticeType;
        /**
         * A String, so comparing two indexes as text puts "10" before "9"; parse them before
         * ordering by number.
         */
        @SerializedName("notice_index")
        private String noticeIndex;
        @SerializedName("notice_status")
        private String noticeStatus;

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public String getNoticeLinkName() {
            return noticeLinkName;
        }

        public void setNoticeLinkName(String noticeLinkName) {
            this.noticeLinkName = noticeLinkName;
        }

        public String getNoticeLink() {
            return noticeLink;
        }

        public void setNoticeLink(String noticeLink) {
            this.noticeLink = noticeLink;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public String getNoticeIndex() {
            return noticeIndex;
        }

        public void setNoticeIndex(String noticeIndex) {
            this.noticeIndex = noticeIndex;
        }

        public String getNoticeStatus() {
            return noticeStatus;
        }

        public void setNoticeStatus(String noticeStatus) {
            this.noticeStatus = noticeStatus;
        }
    }

    /**
     * Groups the banner_adv1 and online_time_adv arrays. Each list has its own record type, even
     * though both types read the same keys.
     */
    public static class Adv {

        /**
         * Null when banner_adv1 is missing; an empty JSON array gives an empty list instead.
         */
        @SerializedName("banner_adv1")
        private List<BannerAdv1> bannerAdv1;
        @SerializedName("online_time_adv")
        private List<OnlineTimeAdv> onlineTimeAdv;

        public List<BannerAdv1> getBannerAdv1() {
            return bannerAdv1;
        }

        public void setBannerAdv1(List<BannerAdv1> bannerAdv1) {
            this.bannerAdv1 = bannerAdv1;
        }

        public List<OnlineTimeAdv> getOnlineTimeAdv() {
            return onlineTimeAdv;
        }

        public void setOnlineTimeAdv(List<OnlineTimeAdv> onlineTimeAdv) {
            this.onlineTimeAdv = onlineTimeAdv;
        }

        /**
         * Record for one banner_adv1 item with 18 fields, all strings except advExpire.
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
            /**
             * Timing values stay as text, so a JSON value of "5" reaches callers as the string "5"
             * and must be parsed before use as a number.
             */
            @SerializedName("adv_show_time")
            private String advShowTime;
            @SerializedName("adv_close")
            private String advClose;
            /**
             * Declared as Object, so Gson picks the Java type from the JSON value. A JSON null
             * gives null, a string gives String, and a number gives Double, so 30 becomes 30.0. An
             * object gives a map and an array gives a list, so callers must check the type before
             * casting.
             */
            @SerializedName("adv_expire")
            private Object advExpire;
            @SerializedName("adv_num")
            private String advNum;
            @SerializedName("adv_interval_time")
            private String advIntervalTime;
            /**
             * Compared as text, "10" sorts before "2"; parse it when ordering ads by this value.
             */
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

            /**
             * Returns whatever Gson stored, so the result can be any of the types described on the
             * advExpire field.
             */
            public Object getAdvExpire() {
                return advExpire;
            }

            /**
             * Accepts any object, so a value set here need not match a type Gson itself would
             * produce.
             */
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

            public String getAdvAdpid() {
                return advAdpid;
            }

            public void setAdvAdpid(String advAdpid) {
                this.advAdpid = advAdpid;
            }
        }

        /**
         * Reads the same 18 keys with the same types as BannerAdv1, but shares no code with it. A
         * key added to the ad JSON must be added to each class that should read it.
         */
        public static class OnlineTimeAdv {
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
             * Object as in BannerAdv1, so a numeric expiry here also arrives as a Double.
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

            /**
             * May return a String, Double, map, list or null depending on the JSON value.
             */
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

            public String getAdvAdpid() {
                return advAdpid;
            }

            public void setAdvAdpid(String advAdpid) {
                this.advAdpid = advAdpid;
            }
        }
    }
}
