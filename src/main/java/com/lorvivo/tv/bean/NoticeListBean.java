/*
 * A paged notice reply: page_total as a String, plus the notices. Every notice field comes from
 * HomeBean.Notice through the empty subclass.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeListBean {
    /**
     * A String, so paging code must parse it before comparing it with a page number.
     */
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

    /** A notice of the list, with the fields of the home reply's notice. */
    public static class Notice extends HomeBean.Notice {
    }
}
