/*
 * Describes one advertisement record from the server as a Gson model with plain getters and
 * setters, plus a nested AdvSize for the size object. Each field is bound to its JSON key through
 * SerializedName, so a Java field can be renamed freely while a changed server key needs its
 * annotation updated. Nearly every value is a String even where the server sends a number, leaving
 * parsing and validation to callers.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerAdv {
    /**
     * adv_id : 27
     * group_id : 1
     * app_id : 6
     * adv_name : 自定义广告1
     * adv_type : 4
     * adv_link : {"id":"1"}
     * adv_show_time : 3
     * adv_close : 1
     * adv_expire : null
     * adv_num : 10
     * adv_interval_time : 300
     * adv_sort : 1
     * adv_apptype : 1
     * adv_status : 1
     * adv_time : 1540363745
     * adv_show_type : 2
     * adv_size : {"width":"1080","height":"810"}
     */
    @SerializedName("adv_id")
    private String advId;
    /**
     * Gson accepts JSON numbers for String fields, so a value like adv_id 27 in the sample arrives
     * as "27"; compare such fields with equals, not numerically.
     */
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
    /**
     * adv_image, adv_adpid and adv_pics are absent from the sample above; Gson leaves a missing
     * key's field null, so their getters may return null.
     */
    @SerializedName("adv_image")
    private String advImage;
    @SerializedName("adv_show_time")
    private String advShowTime;
    @SerializedName("adv_close")
    private String advClose;
    /**
     * Typed Object, so Gson keeps whatever JSON kind arrives: null stays null, text becomes a
     * String, a number becomes a Double and an object becomes a map.
     */
    @SerializedName("adv_expire")
    private Object advExpire;
    @SerializedName("adv_num")
    private String advNum;
    /**
     * Like the other counters this stays text, e.g. "300"; Integer.parseInt throws on null or
     * non-digit text, so parse with a fallback.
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
     * The adv_size JSON object is bound into AdvSize; a null or absent key leaves this field null.
     */
    @SerializedName("adv_size")
    private AdvSize advSize;
    @SerializedName("adv_adpid")
    private String advAdpid;
    /**
     * Null when the key is missing; an empty JSON array gives an empty list instead.
     */
    @SerializedName("adv_pics")
    private List<AdvPics> advPics;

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

    /**
     * Returns the stored list itself, so changes made through the returned reference alter this
     * object.
     */
    public List<AdvPics> getAdvPics() {
        return advPics;
    }

    public void setAdvPics(List<AdvPics> advPics) {
        this.advPics = advPics;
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
     * Holds dimensions as strings, e.g. width "1080" and height "810" in the sample; an aspect
     * ratio needs both parsed first, giving 1080f / 810f = 1.333.
     */
    public static class AdvSize {
        /**
         * width : 1080
         * height : 810
         */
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
