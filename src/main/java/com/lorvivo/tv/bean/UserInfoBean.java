/*
 * User profile reply: the User record with its Group, plus a list of named links. All fields are
 * read-only and filled from snake_case keys through Gson's @SerializedName. A key missing from the
 * reply leaves its field null.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoBean {
    @SerializedName("user")
    private User user;
    @SerializedName("group_link")
    private List<GroupLink> groupLink;

    public User getUser() {
        return user;
    }

    public List<GroupLink> getGroupLink() {
        return groupLink;
    }

    /**
     * Account details. Numeric-looking values such as VIP status, end time, points and invite
     * count arrive as Strings. Any comparison or arithmetic must therefore parse them and cope
     * with null or non-numeric text.
     */
    public static class User {
        @SerializedName("user_name")
        private String userName;
        @SerializedName("user_nick_name")
        private String userNickName;
        @SerializedName("user_real_name")
        private String userRealName;
        @SerializedName("user_phone")
        private String userPhone;
        @SerializedName("user_portrait")
        private String userPortrait;
        @SerializedName("user_sex")
        private String userSex;
        @SerializedName("user_vip")
        private String userVip;
        @SerializedName("user_end_time")
        private String userEndTime;
        @SerializedName("user_points")
        private String userPoints;
        @SerializedName("user_down_points")
        private String userDownPoints;
        @SerializedName("user_invite_code")
        private String userInviteCode;
        @SerializedName("user_invite_num")
        private String userInviteNum;
        @SerializedName("user_sign")
        private String userSign;
        /**
         * The group arrives both as a plain group_id and as a nested Group object. They come from
         * separate keys, and nothing here keeps them consistent.
         */
        @SerializedName("group_id")
        private String groupId;
        @SerializedName("group")
        private Group group;

        public String getUserName() {
            return userName;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getUserVip() {
            return userVip;
        }

        public String getUserEndTime() {
            return userEndTime;
        }

        public String getUserPoints() {
            return userPoints;
        }

        public String getUserDownPoints() {
            return userDownPoints;
        }

        public String getUserInviteCode() {
            return userInviteCode;
        }

        public String getUserInviteNum() {
            return userInviteNum;
        }

        public String getUserSign() {
            return userSign;
        }

        public String getGroupId() {
            return groupId;
        }

        public Group getGroup() {
            return group;
        }

        /**
         * Only group_number is mapped; Gson ignores any other keys of the group object.
         */
        public static class Group {
            @SerializedName("group_number")
            private String groupNumber;

            public String getGroupNumber() {
                return groupNumber;
            }
        }
    }

    /**
     * A name and url pair kept exactly as given; nothing here validates the address.
     */
    public static class GroupLink {
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
