/*
 * Holds one title's detail response as Gson maps it from JSON. Each annotated field takes the JSON
 * key named in its @SerializedName, and the nested static classes model the play groups, the ad
 * slots and the related-title list. VodInfo.setVideo reads the core fields and the play groups
 * from an instance to build its own lines and episodes. Public fields without annotations are
 * matched by their Java names under Gson's default naming. The accessors only read or replace
 * fields, so a list handed out is the stored one and edits through it change the bean.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds it through the implicit no-argument constructor, so field initializers such as
 * playIndex = 0 run before JSON values are written; a key missing from the JSON leaves its field
 * at that initial value, or null for objects.
 */
public class VodDetailsBean {
    /**
     * The annotation binds the JSON key vod_id to this field; Gson's string adapter also accepts a
     * JSON number or boolean here and stores its text, e.g. 42 becomes "42".
     */
    @SerializedName("vod_id")
    private String vodId;
    /**
     * Without an annotation Gson matches this public field by its own name, is_checked, under
     * default naming; absent from the JSON it stays false.
     */
    public boolean is_checked;
    /**
     * time and note follow the same rule: matched by their own names, otherwise 0 and null.
     */
    public long time;
    public String note;
    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_id_1")
    private String typeId1;
    @SerializedName("syn_id")
    private String synId;
    @SerializedName("type_name_1")
    private String typeName1;
    @SerializedName("vod_name")
    private String vodName;
    @SerializedName("vod_pic")
    private String vodPic;
    /**
     * Director, actor and class must arrive as JSON arrays; a single string under vod_director
     * makes Gson fail with a syntax error instead of producing a one-element list.
     */
    @SerializedName("vod_director")
    private List<String> vodDirector;
    @SerializedName("vod_actor")
    private List<String> vodActor;
    @SerializedName("vod_area")
    private String vodArea;
    @SerializedName("vod_year")
    private String vodYear;
    @SerializedName("vod_class")
    private List<String> vodClass;
    @SerializedName("vod_remarks")
    private String vodRemarks;
    @SerializedName("vod_serial")
    private String vodSerial;
    @SerializedName("vod_score")
    private String vodScore;
    @SerializedName("vod_up")
    private String vodUp;
    @SerializedName("vod_down")
    private String vodDown;
    @SerializedName("vod_hits")
    private String vodHits;
    @SerializedName("vod_vip")
    private String vodVip;
    @SerializedName("vod_trysee")
    private String vodTrysee;
    @SerializedName("vod_screen_type")
    private String vodScreenType;
    @SerializedName("vod_content")
    private String vodContent;
    /**
     * Related titles, each parsed into a HotList; null when the key is missing, empty when the
     * JSON array is empty.
     */
    @SerializedName("hot_list")
    private List<HotList> hotList;
    /**
     * A single JSON object holding four ad arrays, not a list itself.
     */
    @SerializedName("adv_list")
    private AdvList advList;
    @SerializedName("is_up")
    private String isUp;
    @SerializedName("is_down")
    private String isDown;
    @SerializedName("is_fav")
    private String isFav;
    /**
     * Play groups, one per VodPlayUrl; VodInfo.setVideo turns each group that has episodes into
     * one line with its episodes.
     */
    @SerializedName("vod_play_url")
    private List<VodPlayUrl> vodPlayUrl;

    /**
     * Starts at 0 and is filled only if the JSON carries a key named playIndex; setVideo does not
     * copy it, since VodInfo keeps its own playIndex.
     */
    public int playIndex = 0;

    /**
     * One play group: its name and key travel with every episode VodInfo builds from it, and the
     * name becomes the map key there, so two groups with the same name collapse into one line.
     */
    public static class VodPlayUrl {
        /**
         * Parsed as an int: a missing key leaves 0, and a JSON string that is not a number makes
         * parsing fail.
         */
        @SerializedName("index")
        private int index;
        @SerializedName("key")
        private String key;
        @SerializedName("name")
        private String name;

        /**
         * Episodes of this group; null or empty lists are skipped by VodInfo.setVideo, so such a
         * group produces no line.
         */
        @SerializedName("list")
        private List<Video> list;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list itself, which VodInfo.setVideo walks in order, so episode order
         * here becomes the order of the resulting series.
         */
        public List<Video> getList() {
            return list;
        }

        public void setList(List<Video> list) {
            this.list = list;
        }

        /**
         * One episode: a name and a URL copied into a VodInfo.VodSeries.
         */
        public static class Video {
            /**
             * Not annotated; filled only from a JSON key named selected, and false otherwise.
             */
            public boolean selected;

            @SerializedName("name")
            private String name;
            @SerializedName("url")
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Four ad slots, each a JSON array of Adv objects under its own key; any slot missing from the
     * JSON stays null.
     */
    public static class AdvList {
        @SerializedName("full_adv")
        private List<Adv> fullAdv;
        @SerializedName("play_adv")
        private List<Adv> playAdv;
        @SerializedName("banner_adv1")
        private List<Adv> bannerAdv1;
        @SerializedName("banner_adv2")
        private List<Adv> bannerAdv2;

        /**
         * These getters hand out the stored lists, so callers see null for an absent slot and must
         * check before iterating.
         */
        public List<Adv> getFullAdv() {
            return fullAdv;
        }

        public void setFullAdv(List<Adv> fullAdv) {
            this.fullAdv = fullAdv;
        }

        public List<Adv> getPlayAdv() {
            return playAdv;
        }

        public void setPlayAdv(List<Adv> playAdv) {
            this.playAdv = playAdv;
        }

        public List<Adv> getBannerAdv1() {
            return bannerAdv1;
        }

        public void setBannerAdv1(List<Adv> bannerAdv1) {
            this.bannerAdv1 = bannerAdv1;
        }

        public List<Adv> getBannerAdv2() {
            return bannerAdv2;
        }

        public void setBannerAdv2(List<Adv> bannerAdv2) {
            this.bannerAdv2 = bannerAdv2;
        }
    }

    /**
     * Being private does not stop Gson, which creates instances reflectively and fills fields
     * directly; code outside VodDetailsBean can hold the lists from AdvList but cannot name this
     * type.
     */
    private static class Adv {
        @SerializedName("adv_adpid")
        private String advAdpid;
        @SerializedName("adv_apptype")
        private String advApptype;
        @SerializedName("adv_close")
        private String advClose;
        /**
         * Typed Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
         * number becomes a Double under default settings, an object a map and an array a list.
         */
        @SerializedName("adv_expire")
        private Object advExpire;
        @SerializedName("adv_id")
        private String advId;
        @SerializedName("adv_image")
        private String advImage;
        @SerializedName("adv_link")
        private String advLink;
        @SerializedName("adv_name")
        private String advName;
        @SerializedName("adv_show_time")
        private String advShowTime;
        @SerializedName("adv_sort")
        private String advSort;
        @SerializedName("adv_status")
        private String advStatus;
        @SerializedName("group_id")
        private String groupId;
        @SerializedName("adv_time")
        private String advTime;
        @SerializedName("adv_type")
        private String advType;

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
         * Callers must test the runtime type before using the value, since it depends on the JSON
         * sent.
         */
        public Object getAdvExpire() {
            return advExpire;
        }

        public void setAdvExpire(Object advExpire) {
            this.advExpire = advExpire;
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

        public String getAdvAdpid() {
            return advAdpid;
        }

        public void setAdvAdpid(String advAdpid) {
            this.advAdpid = advAdpid;
        }
    }

    /**
     * Shares its key names with the outer bean's matching fields, except is_hot and is_hd, which
     * exist only here.
     */
    public static class HotList {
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
        @SerializedName("vod_remarks")
        private String vodRemarks;
        @SerializedName("vod_serial")
        private String vodSerial;
        @SerializedName("vod_score")
        private String vodScore;
        @SerializedName("vod_hits")
        private String vodHits;
        /**
         * is_hot and is_hd are kept as strings; any comparison is left to callers.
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

    public String getSynId() {
        return synId;
    }

    public void setSynId(String synId) {
        this.synId = synId;
    }

    public String getTypeName1() {
        return typeName1;
    }

    public void setTypeName1(String typeName1) {
        this.typeName1 = typeName1;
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

    /**
     * Returns the parsed list itself; VodInfo.setVideo stores this same reference as its director,
     * so edits through either object show in both.
     */
    public List<String> getVodDirector() {
        return vodDirector;
    }

    public void setVodDirector(List<String> vodDirector) {
        this.vodDirector = vodDirector;
    }

    public List<String> getVodActor() {
        return vodActor;
    }

    public void setVodActor(List<String> vodActor) {
        this.vodActor = vodActor;
    }

    public String getVodArea() {
        return vodArea;
    }

    public void setVodArea(String vodArea) {
        this.vodArea = vodArea;
    }

    public String getVodYear() {
        return vodYear;
    }

    public void setVodYear(String vodYear) {
        this.vodYear = vodYear;
    }

    /**
     * Genre list parsed from vod_class; setVideo does not read it.
     */
    public List<String> getVodClass() {
        return vodClass;
    }

    public void setVodClass(List<String> vodClass) {
        this.vodClass = vodClass;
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

    public String getVodUp() {
        return vodUp;
    }

    public void setVodUp(String vodUp) {
        this.vodUp = vodUp;
    }

    public String getVodDown() {
        return vodDown;
    }

    public void setVodDown(String vodDown) {
        this.vodDown = vodDown;
    }

    public String getVodHits() {
        return vodHits;
    }

    public void setVodHits(String vodHits) {
        this.vodHits = vodHits;
    }

    public String getVodVip() {
        return vodVip;
    }

    public void setVodVip(String vodVip) {
        this.vodVip = vodVip;
    }

    public String getVodTrysee() {
        return vodTrysee;
    }

    public void setVodTrysee(String vodTrysee) {
        this.vodTrysee = vodTrysee;
    }

    /**
     * Copied unchanged into VodInfo.vodScreenType by setVideo.
     */
    public String getVodScreenType() {
        return vodScreenType;
    }

    public void setVodScreenType(String vodScreenType) {
        this.vodScreenType = vodScreenType;
    }

    public String getVodContent() {
        return vodContent;
    }

    public void setVodContent(String vodContent) {
        this.vodContent = vodContent;
    }

    /**
     * null if the response lacked hot_list.
     */
    public List<HotList> getHotList() {
        return hotList;
    }

    public void setHotList(List<HotList> hotList) {
        this.hotList = hotList;
    }

    public AdvList getAdvList() {
        return advList;
    }

    public void setAdvList(AdvList advList) {
        this.advList = advList;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public String getIsDown() {
        return isDown;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    /**
     * setVideo calls this several times and treats null or an empty list as no play data, leaving
     * VodInfo's maps untouched.
     */
    public List<VodPlayUrl> getVodPlayUrl() {
        return vodPlayUrl;
    }

    public void setVodPlayUrl(List<VodPlayUrl> vodPlayUrl) {
        this.vodPlayUrl = vodPlayUrl;
    }
}
