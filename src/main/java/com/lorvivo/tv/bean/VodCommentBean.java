/*
 * One page of comments on a video: the page total as a String, and comment rows, each with the
 * author's name, portrait, text and top marker.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VodCommentBean {
    @SerializedName("page_total")
    private String pageTotal;
    @SerializedName("list")
    private List<CommentList> list;

    public String getPageTotal() {
        return pageTotal;
    }

    public List<CommentList> getList() {
        return list;
    }

    public static class CommentList {
        @SerializedName("user_name")
        private String userName;
        @SerializedName("user_portrait")
        private String userPortrait;
        @SerializedName("comment_content")
        private String commentContent;
        /**
         * Kept as the server's String rather than a boolean, so any pinned check is a text
         * comparison.
         */
        @SerializedName("is_top")
        private String isTop;

        public String getUserName() {
            return userName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getIsTop() {
            return isTop;
        }
    }
}
