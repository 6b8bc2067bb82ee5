/*
 * Maps between avatar drawables and the path strings that name them. Two builders return the nine
 * male and nine female avatars as beans pairing a drawable with its path. A lookup turns a path
 * back into a drawable. Each path set in the two lists appears as a case in the lookup and maps
 * back to the same drawable, so a name chosen from either list always resolves to its own picture.
 */
package com.lorvivo.tv.util;

import com.lorvivo.tv.R;
import com.lorvivo.tv.bean.AvatarBean;

import java.util.ArrayList;
import java.util.List;

public class AvatarManager {
    /**
     * Builds a new list on every call, so callers may change it without affecting later calls;
     * entries run in order from 1 to 9.
     */
    public static List<AvatarBean> getManAvatars() {
    List<AvatarBean> avatars = new ArrayList<>();
    // A fresh bean is created before each add; reusing one bean would leave the list holding the
    // same object nine times, all showing the last values set.
    AvatarBean bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_1);
    bean.setAvatarName("/static/avatar/man/1.png");
    avatars.add(bean);

    bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_2);
    bean.setAvatarName("/static/avatar/man/2.png");
    avatars.add(bean);

    bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_3);
    bean.setAvatarName("/static/avatar/man/3.png");
    avatars.add(bean);

    bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_4);
    bean.setAvatarName("/static/avatar/man/4.png");
    avatars.add(bean);

    bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_5);
    bean.setAvatarName("/static/avatar/man/5.png");
    avatars.add(bean);

    bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_6);
    bean.setAvatarName("/static/avatar/man/6.png");
    avatars.add(bean);

    bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_7);
    bean.setAvatarName("/static/avatar/man/7.png");
    avatars.add(bean);

    bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_8);
    bean.setAvatarName("/static/avatar/man/8.png");
    avatars.add(bean);

    bean = new AvatarBean();
    bean.setAvatarId(R.drawable.icon_avatar_man_9);
    bean.setAvatarName("/static/avatar/man/9.png");
    avatars.add(bean);

    // The list always has exactly nine entries, with index 0 holding avatar 1.
    return avatars;
}

    /**
     * Same shape as the male list: a new list of nine fresh beans per call, woman avatars 1 to 9
     * in order.
     */
    public static List<AvatarBean> getWomanAvatars() {
        List<AvatarBean> avatars = new ArrayList<>();
        AvatarBean bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_1);
        bean.setAvatarName("/static/avatar/woman/1.png");
        avatars.add(bean);

        bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_2);
        bean.setAvatarName("/static/avatar/woman/2.png");
        avatars.add(bean);

        bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_3);
        bean.setAvatarName("/static/avatar/woman/3.png");
        avatars.add(bean);

        bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_4);
        bean.setAvatarName("/static/avatar/woman/4.png");
        avatars.add(bean);

        bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_5);
        bean.setAvatarName("/static/avatar/woman/5.png");
        avatars.add(bean);

        bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_6);
        bean.setAvatarName("/static/avatar/woman/6.png");
        avatars.add(bean);

        bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_7);
        bean.setAvatarName("/static/avatar/woman/7.png");
        avatars.add(bean);

        bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_8);
        bean.setAvatarName("/static/avatar/woman/8.png");
        avatars.add(bean);

        bean = new AvatarBean();
        bean.setAvatarId(R.drawable.icon_avatar_woman_9);
        bean.setAvatarName("/static/avatar/woman/9.png");
        avatars.add(bean);
        // Index i holds the avatar numbered i + 1, matching the male list's layout.
        return avatars;
    }

    /**
     * Resolves a stored avatar path to a drawable id by exact string match against the eighteen
     * known paths; any other value, including null, gets the default cup drawable.
     */
    public static int getAvatarResId(String avatarName) {
        // Starts with the fallback so that any path the switch does not match returns it
        // unchanged.
        int resId = R.drawable.icon_avatar_default_cup;
        // Needed before the switch, because a switch on a null String throws NullPointerException.
        if (avatarName == null) {
            return resId;
        }
        // Matching is exact and case-sensitive; for example "/static/avatar/woman/3.png" yields
        // icon_avatar_woman_3, while "/static/avatar/man/10.png" or a path with different casing
        // hits no case and keeps the default.
        switch (avatarName) {
            case "/static/avatar/man/1.png":
                resId = R.drawable.icon_avatar_man_1;
                break;
            case "/static/avatar/man/2.png":
                resId = R.drawable.icon_avatar_man_2;
                break;
            case "/static/avatar/man/3.png":
                resId = R.drawable.icon_avatar_man_3;
                break;
            case "/static/avatar/man/4.png":
                resId = R.drawable.icon_avatar_man_4;
                break;
            case "/static/avatar/man/5.png":
                resId = R.drawable.icon_avatar_man_5;
                break;
            case "/static/avatar/man/6.png":
                resId = R.drawable.icon_avatar_man_6;
                break;
            case "/static/avatar/man/7.png":
                resId = R.drawable.icon_avatar_man_7;
                break;
            case "/static/avatar/man/8.png":
                resId = R.drawable.icon_avatar_man_8;
                break;
            case "/static/avatar/man/9.png":
                resId = R.drawable.icon_avatar_man_9;
                break;
            case "/static/avatar/woman/1.png":
                resId = R.drawable.icon_avatar_woman_1;
                break;
            case "/static/avatar/woman/2.png":
                resId = R.drawable.icon_avatar_woman_2;
                break;
            case "/static/avatar/woman/3.png":
                resId = R.drawable.icon_avatar_woman_3;
                break;
            case "/static/avatar/woman/4.png":
                resId = R.drawable.icon_avatar_woman_4;
                break;
            case "/static/avatar/woman/5.png":
                resId = R.drawable.icon_avatar_woman_5;
                break;
            case "/static/avatar/woman/6.png":
                resId = R.drawable.icon_avatar_woman_6;
                break;
            case "/static/avatar/woman/7.png":
                resId = R.drawable.icon_avatar_woman_7;
                break;
            case "/static/avatar/woman/8.png":
                resId = R.drawable.icon_avatar_woman_8;
                break;
            case "/static/avatar/woman/9.png":
                resId = R.drawable.icon_avatar_woman_9;
                break;
        }
        // Returns either the matched avatar drawable or the default cup; this method never returns
        // 0 or throws.
        return resId;
    }
}
