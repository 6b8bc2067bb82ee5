/*
 * A calendar day row together with its list of videos. Unlike most beans here it has a setter for
 * every day field, so rows can be built or changed after parsing. The inner VodList stays
 * read-only and maps the server's snake_case keys.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day row of the Netflix calendar, built from /api/vod/netflix. The flags mark the first row of
 * a year and of a month.
 */
public class NetflixBean {
    private String year;
    private String month;
    private String day;
    /**
     * The count arrives as a String, so callers must parse it before any arithmetic.
     */
    private String count;
    /**
     * Both flags default to false. Nothing here derives them from year or month; whoever builds
     * the rows sets them.
     */
    private boolean showYearFlag;
    private boolean showMonthFlag;
    private List<VodList> list;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean getShowYearFlag() {
        return showYearFlag;
    }

    public void setShowYearFlag(boolean showYearFlag) {
        this.showYearFlag = showYearFlag;
    }

    public boolean getShowMonthFlag() {
        return showMonthFlag;
    }

    public void setShowMonthFlag(boolean showMonthFlag) {
        this.showMonthFlag = showMonthFlag;
    }

    public List<VodList> getList() {
        return list;
    }

    public void setList(List<VodList> list) {
        this.list = list;
    }

    /**
     * One video of the day. Its score and remarks are kept as the server's strings and are not
     * parsed as numbers.
     */
    public static class VodList {
        @SerializedName("vod_id")
        private String vodId;
        @SerializedName("vod_name")
        private String vodName;
        @SerializedName("vod_score")
        private String vodScore;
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

        public String getVodScore() {
            return vodScore;
        }

        public String getVodRemarks() {
            return vodRemarks;
        }

        public String getVodPic() {
            return vodPic;
        }
    }
}
