/*
 * Gson maps the init reply onto nested holders. The top-level fields hold the app block, push key,
 * share template and splash list, and advconf holds plain string settings plus one object per
 * screen listing its ad slots. Each slot type is an empty subclass of BannerAdv, and Gson reads
 * inherited fields, so every slot parses the same keys. A key absent from the reply leaves its
 * field null, and no value is checked or converted here.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of /api/app/init: the launch picture, push key, share template, splash ads (advlist) and
 * the ad configuration of every screen (advconf). Numbers are kept as text, as in the other beans.
 */
public class InitBean {
    /**
     * Only app_runpic is read from the app block; any other key in it is ignored.
     */
    @SerializedName("app")
    private App app;
    @SerializedName("push_key")
    private String pushKey;
    /**
     * ApiConfig.parseConfig reads this block and saves its three values; a null share makes it
     * save nothing.
     */
    @SerializedName("share")
    private Share share;
    /**
     * Splash entries; null rather than empty when the key is missing.
     */
    @SerializedName("advlist")
    private List<Advlist> advlist;
    @SerializedName("advconf")
    private Advconf advconf;

    public App getApp() {
        return app;
    }

    public String getPushKey() {
        return pushKey;
    }

    public Share getShare() {
        return share;
    }

    public List<Advlist> getAdvlist() {
        return advlist;
    }

    public Advconf getAdvconf() {
        return advconf;
    }

    public static class App {
        @SerializedName("app_runpic")
        private String appRunpic;

        public String getAppRunpic() {
            return appRunpic;
        }
    }

    /**
     * Share template: the share page address, the link id added to it and the text sent with it.
     */
    public static class Share {
        @SerializedName("share_url")
        private String shareUrl;
        @SerializedName("link_id")
        private String linkId;
        @SerializedName("share_content")
        private String shareContent;

        public String getShareUrl() {
            return shareUrl;
        }

        public String getLinkId() {
            return linkId;
        }

        public String getShareContent() {
            return shareContent;
        }
    }

    /**
     * The ad entries of every slot (Advlist here, OnlineTimeAdv, Sign, FrontAdv, PauseAdv,
     * HalfScreenAdv, FullAdv, DownAdv, LooknumAdv, Topic) carry the fields of BannerAdv, their
     * adv_size included, so each extends it.
     */
    public static class Advlist extends BannerAdv {
    }

    /**
     * Ad configuration: flat string settings first, then the per-screen groups home, userinfo,
     * vod_details, classlist, toplist and topicIndexList, and finally topic, which is a bare list
     * of entries rather than a screen object.
     */
    public static class Advconf {
        @SerializedName("umeng")
        private String umeng;
        @SerializedName("pangolin_appid")
        private String pangolinAppid;
        @SerializedName("gdt")
        private Gdt gdt;
        /**
         * These interval, time and count values are all strings, so each is parsed by the caller,
         * and a null or non-numeric value reaches the caller unchanged; no unit is recorded here.
         */
        @SerializedName("loc_ad_sleep_time")
        private String locAdSleepTime;
        @SerializedName("first_screen_interval")
        private String firstScreenInterval;
        @SerializedName("first_screen_switch_num")
        private String firstScreenSwitchNum;
        @SerializedName("online_interval")
        private String onlineInterval;
        @SerializedName("online_free_time")
        private String onlineFreeTime;
        @SerializedName("reward_no_ad_time")
        private String rewardNoAdTime;
        @SerializedName("reward_down_number")
        private String rewardDownNumber;
        @SerializedName("play_pause_num")
        private String playPauseNum;
        @SerializedName("play_pause_interval")
        private String playPauseInterval;
        @SerializedName("home")
        private Home home;
        @SerializedName("userinfo")
        private Userinfo userinfo;
        @SerializedName("vod_details")
        private VodDetails vodDetails;
        @SerializedName("classlist")
        private Classlist classlist;
        @SerializedName("toplist")
        private Toplist toplist;
        @SerializedName("topicIndexList")
        private TopicIndexList topicIndexList;
        @SerializedName("topic")
        private List<Topic> topic;

        public String getUmeng() {
            return umeng;
        }

        public String getPangolinAppid() {
            return pangolinAppid;
        }

        public Gdt getGdt() {
            return gdt;
        }

        public String getLocAdSleepTime() {
            return locAdSleepTime;
        }

        public String getFirstScreenInterval() {
            return firstScreenInterval;
        }

        public String getFirstScreenSwitchNum() {
            return firstScreenSwitchNum;
        }

        public String getOnlineInterval() {
            return onlineInterval;
        }

        public String getOnlineFreeTime() {
            return onlineFreeTime;
        }

        public String getRewardNoAdTime() {
            return rewardNoAdTime;
        }

        public String getRewardDownNumber() {
            return rewardDownNumber;
        }

        public String getPlayPauseNum() {
            return playPauseNum;
        }

        public String getPlayPauseInterval() {
            return playPauseInterval;
        }

        public Home getHome() {
            return home;
        }

        public Userinfo getUserinfo() {
            return userinfo;
        }

        public VodDetails getVodDetails() {
            return vodDetails;
        }

        public Classlist getClasslist() {
            return classlist;
        }

        public Toplist getToplist() {
            return toplist;
        }

        public TopicIndexList getTopicIndexList() {
            return topicIndexList;
        }

        public List<Topic> getTopic() {
            return topic;
        }

        /**
         * Only app_id is read from the gdt object.
         */
        public static class Gdt {
            @SerializedName("app_id")
            private String appId;

            public String getAppId() {
                return appId;
            }
        }

        /**
         * Home screen slots: a plain banner list and an online_time_adv list typed OnlineTimeAdv.
         */
        public static class Home {
            @SerializedName("banner_adv1")
            private List<BannerAdv> bannerAdv1;
            @SerializedName("online_time_adv")
            private List<OnlineTimeAdv> onlineTimeAdv;

            public List<BannerAdv> getBannerAdv1() {
                return bannerAdv1;
            }

            public List<OnlineTimeAdv> getOnlineTimeAdv() {
                return onlineTimeAdv;
            }

            /**
             * Adds nothing to BannerAdv, so each entry parses exactly as a BannerAdv entry.
             */
            public static class OnlineTimeAdv extends BannerAdv {
            }
        }

        /**
         * User info screen: a banner list and a sign list typed Sign, both parsing BannerAdv's
         * keys.
         */
        public static class Userinfo {
            @SerializedName("banner_adv1")
            private List<BannerAdv> bannerAdv1;
            @SerializedName("sign")
            private List<Sign> sign;

            public List<BannerAdv> getBannerAdv1() {
                return bannerAdv1;
            }

            public List<Sign> getSign() {
                return sign;
            }

            public static class Sign extends BannerAdv {
            }
        }

        /**
         * Video detail screen: eight slot lists, six with their own empty subtypes and two plain
         * banner lists, each filled from its own key.
         */
        public static class VodDetails {
            @SerializedName("front_adv")
            private List<FrontAdv> frontAdv;
            @SerializedName("pause_adv")
            private List<PauseAdv> pauseAdv;
            @SerializedName("half_screen_adv")
            private List<HalfScreenAdv> halfScreenAdv;
            @SerializedName("full_adv")
            private List<FullAdv> fullAdv;
            @SerializedName("down_adv")
            private List<DownAdv> downAdv;
            @SerializedName("looknum_adv")
            private List<LooknumAdv> looknumAdv;
            /**
             * banner_adv1 and banner_adv2 keep the base BannerAdv type, the same shape Classlist
             * uses for its two banners.
             */
            @SerializedName("banner_adv1")
            private List<BannerAdv> bannerAdv1;
            @SerializedName("banner_adv2")
            private List<BannerAdv> bannerAdv2;

            public List<FrontAdv> getFrontAdv() {
                return frontAdv;
            }

            public List<PauseAdv> getPauseAdv() {
                return pauseAdv;
            }

            public List<HalfScreenAdv> getHalfScreenAdv() {
                return halfScreenAdv;
            }

            public List<FullAdv> getFullAdv() {
                return fullAdv;
            }

            public List<DownAdv> getDownAdv() {
                return downAdv;
            }

            public List<LooknumAdv> getLooknumAdv() {
                return looknumAdv;
            }

            public List<BannerAdv> getBannerAdv1() {
                return bannerAdv1;
            }

            public List<BannerAdv> getBannerAdv2() {
                return bannerAdv2;
            }

            /**
             * FrontAdv through LooknumAdv add no members; each parses as BannerAdv and differs
             * only as the element type of its own slot.
             */
            public static class FrontAdv extends BannerAdv {
            }

            public static class PauseAdv extends BannerAdv {
            }

            public static class HalfScreenAdv extends BannerAdv {
            }

            public static class FullAdv extends BannerAdv {
            }

            public static class DownAdv extends BannerAdv {
            }

            public static class LooknumAdv extends BannerAdv {
            }
        }

        /**
         * Two banner lists, banner_adv1 and banner_adv2; the toplist and topicIndexList objects
         * reuse this shape by subclassing.
         */
        public static class Classlist {
            @SerializedName("banner_adv1")
            private List<BannerAdv> bannerAdv1;
            @SerializedName("banner_adv2")
            private List<BannerAdv> bannerAdv2;

            public List<BannerAdv> getBannerAdv1() {
                return bannerAdv1;
            }

            public List<BannerAdv> getBannerAdv2() {
                return bannerAdv2;
            }
        }

        /**
         * Adds nothing to Classlist, so the toplist object is read with the same two banner keys,
         * and any other key in it is ignored.
         */
        public static class Toplist extends Classlist {
        }

        public static class TopicIndexList extends Classlist {
        }

        /**
         * Unlike the screen groups, topic holds entries directly: each list element is itself a
         * BannerAdv-shaped ad.
         */
        public static class Topic extends BannerAdv {
        }
    }
}
