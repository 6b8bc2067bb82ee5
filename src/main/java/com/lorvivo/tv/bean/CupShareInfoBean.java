/*
 * Gson reads a user block and a group block from the reply. The user block carries names,
 * portrait, invite code and count, group id and the user's own group name. The group block is a
 * table of six fixed levels with their names, numbers and point values. All counts and points stay
 * strings for the caller to parse, and any key missing from the reply leaves its field null.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class CupShareInfoBean {
    @SerializedName("user")
    private User user;
    /**
     * The top-level Group, a different type from User.Group declared inside User.
     */
    @SerializedName("group")
    private Group group;

    public User getUser() {
        return user;
    }

    public Group getGroup() {
        return group;
    }

    /**
     * One account's invite data as returned; every value is a string and is null when its key is
     * missing.
     */
    public static class User {
        @SerializedName("user_name")
        private String userName;
        @SerializedName("user_nick_name")
        private String userNickName;
        @SerializedName("user_portrait")
        private String userPortrait;
        @SerializedName("user_invite_code")
        private String userInviteCode;
        @SerializedName("user_invite_num")
        private String userInviteNum;
        @SerializedName("group_id")
        private String groupId;
        /**
         * Inside User the simple name Group means the nested User.Group, which shadows the
         * top-level Group, so this field reads only a group_name and is a different type from the
         * outer getGroup().
         */
        @SerializedName("group")
        private Group group;

        public String getUserName() {
            return userName;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public String getUserInviteCode() {
            return userInviteCode;
        }

        public String getUserInviteNum() {
            return userInviteNum;
        }

        public String getGroupId() {
            return groupId;
        }

        public Group getGroup() {
            return group;
        }

        /**
         * Progress toward the next level in percent, worked out on the client.
         */
        public int user_invite_progress;

        public static class Group {
            @SerializedName("group_name")
            private String groupName;

            public String getGroupName() {
                return groupName;
            }
        }
    }

    /**
     * The level table is held as six named slots, child1 to child6, rather than a list, so a
     * seventh level in the reply is ignored and a missing slot stays null.
     */
    public static class Group {
        @SerializedName("child1")
        private GroupChild child1;
        @SerializedName("child2")
        private GroupChild child2;
        @SerializedName("child3")
        private GroupChild child3;
        @SerializedName("child4")
        private GroupChild child4;
        @SerializedName("child5")
        private GroupChild child5;
        @SerializedName("child6")
        private GroupChild child6;

        public GroupChild getChild1() {
            return child1;
        }

        public GroupChild getChild2() {
            return child2;
        }

        public GroupChild getChild3() {
            return child3;
        }

        public GroupChild getChild4() {
            return child4;
        }

        public GroupChild getChild5() {
            return child5;
        }

        public GroupChild getChild6() {
            return child6;
        }

        /**
         * One level: its name, number, points and down points, all kept as text, so any arithmetic
         * on them needs them parsed first.
         */
        public static class GroupChild {
            @SerializedName("group_name")
            private String groupName;
            @SerializedName("group_number")
            private String groupNumber;
            @SerializedName("group_points")
            private String groupPoints;
            @SerializedName("group_down_points")
            private String groupDownPoints;

            public String getGroupName() {
                return groupName;
            }

            public String getGroupNumber() {
                return groupNumber;
            }

            public String getGroupPoints() {
                return groupPoints;
            }

            public String getGroupDownPoints() {
                return groupDownPoints;
            }
        }
    }
}
