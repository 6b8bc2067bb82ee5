package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeListBean {
    @SerializedName("page_total")
    private String pageTotal;
    @SerializedName("list")
    private List<Notice> list;

    public String getPageTotal() {
        return pageTotal;
    }

    public List<Notice> getList() {
        return list;
    }

    public static class Notice {
        @SerializedName("notice_title")
        private String noticeTitle;
        @SerializedName("notice_content")
        private String noticeContent;
        @SerializedName("notice_link_name")
        private String noticeLinkName;
        @SerializedName("notice_link")
        private String noticeLink;
        @SerializedName("notice_time")
        private String noticeTime;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getNoticeLinkName() {
            return noticeLinkName;
        }

        public String getNoticeLink() {
            return noticeLink;
        }

        public String getNoticeTime() {
            return noticeTime;
        }
    }
}
