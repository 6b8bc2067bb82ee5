/*
 * Models one page of a user's coin change records returned by the server, together with summary
 * counters. Gson fills the outer fields from invite_num, active_num, coin_num and the paging keys,
 * and builds one History per element of the list array. Every value, counters included, is kept as
 * the string the server sent, so callers parse before any arithmetic or comparison.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//金币变动记录
public class CupGoldHistoryBean {
    /**
     * invite_num : 11
     * active_num : 0
     * coin_num : 10
     * list : [{"clog_id":"21","user_id":"8","user_id_1":"11","clog_type":"6","clog_coin":"5","clog_time":"1546651394","clog_remarks":"分享成功后获得的奖励","clog_name":"分享"},{"clog_id":"20","user_id":"8","user_id_1":"11","clog_type":"1","clog_coin":"5","clog_time":"1546651375","clog_remarks":"分享APP下载成功赠送","clog_name":"邀请用户注册"}]
     * page : 1
     * count : 2
     * page_total : 1
     */
    @SerializedName("invite_num")
    private String inviteNum;
    /**
     * Counters are kept as text, e.g. invite_num "11" and active_num "0" from the sample; a
     * missing key leaves the field null.
     */
    @SerializedName("active_num")
    private String activeNum;
    @SerializedName("coin_num")
    private String coinNum;
    /**
     * In the sample page "1" with count "2" and page_total "1": both records fit on the first
     * page, so page 2 would lie beyond page_total.
     */
    @SerializedName("page")
    private String page;
    @SerializedName("count")
    private String count;
    @SerializedName("page_total")
    private String pageTotal;
    /**
     * Records keep the server's order; a missing key leaves this null, while an empty array gives
     * an empty list.
     */
    @SerializedName("list")
    private List<History> list;

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(String activeNum) {
        this.activeNum = activeNum;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public List<History> getList() {
        return list;
    }

    public void setList(List<History> list) {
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

    /**
     * One coin change entry; every field is text, e.g. clog_coin "5" and clog_type "6" in the
     * first sample record.
     */
    public static class History {
        /**
         * clog_id : 21
         * user_id : 8
         * user_id_1 : 11
         * clog_type : 6
         * clog_coin : 5
         * clog_time : 1546651394
         * clog_remarks : 分享成功后获得的奖励
         * clog_name : 分享
         */
        @SerializedName("clog_id")
        private String clogId;
        /**
         * user_id and user_id_1 are distinct keys; the sample's first record has user_id "8" and
         * user_id_1 "11".
         */
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_id_1")
        private String userId1;
        @SerializedName("clog_type")
        private String clogType;
        /**
         * Summing coins means parsing each entry; the two sample records give 5 + 5 = 10, the same
         * as coin_num "10" in that sample.
         */
        @SerializedName("clog_coin")
        private String clogCoin;
        /**
         * Kept as the digit string received, e.g. "1546651394"; no conversion happens here.
         */
        @SerializedName("clog_time")
        private String clogTime;
        /**
         * clog_remarks holds free text and clog_name a short label; both pass through unchanged.
         */
        @SerializedName("clog_remarks")
        private String clogRemarks;
        @SerializedName("clog_name")
        private String clogName;

        public String getClogId() {
            return clogId;
        }

        public void setClogId(String clogId) {
            this.clogId = clogId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId1() {
            return userId1;
        }

        public void setUserId1(String userId1) {
            this.userId1 = userId1;
        }

        public String getClogType() {
            return clogType;
        }

        public void setClogType(String clogType) {
            this.clogType = clogType;
        }

        public String getClogCoin() {
            return clogCoin;
        }

        public void setClogCoin(String clogCoin) {
            this.clogCoin = clogCoin;
        }

        public String getClogTime() {
            return clogTime;
        }

        public void setClogTime(String clogTime) {
            this.clogTime = clogTime;
        }

        public String getClogRemarks() {
            return clogRemarks;
        }

        public void setClogRemarks(String clogRemarks) {
            this.clogRemarks = clogRemarks;
        }

        public String getClogName() {
            return clogName;
        }

        public void setClogName(String clogName) {
            this.clogName = clogName;
        }
    }
}
