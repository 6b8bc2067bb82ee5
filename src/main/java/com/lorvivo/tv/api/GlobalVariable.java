/*
 * Keeps process-wide mutable state in public static fields: server config, ad pacing counters,
 * tokens and flags, read and written directly from anywhere. Nothing here locks or persists them,
 * so every value returns to these defaults when the process restarts.
 */
package com.lorvivo.tv.api;

import com.lorvivo.tv.bean.InitBean;

public class GlobalVariable {

    public static InitBean initBean;
    /**
     * Starts as an empty string rather than null; ApiHelper.getBaseUrl treats empty as unset and
     * fills it on its first call.
     */
    public static String config_url = "";

    //服务器版本
    public static String service_version = "";
    public static String umDeviceToken;

    //首页广告展示阶段
    public static String adType = "1";

    //启动广告和首页广告是否展示过
    public static boolean isSplashShowed = false;

    public static boolean isNightColor = false;
    /**
     * 用户签到标志
     */
    public static int userSign = 0;
    /**
     * 解锁视频间隔次数
     */
    public static int reward_down_number = 0;
    /**
     * 奖励广告间隔
     */
    public static int reward_no_ad_time = 0;
    /**
     * 用户金币兑换金额
     * */
    public static String user_points;
    /**
     * This and the other strings without an initializer start as null, unlike config_url and
     * service_version, so readers must check for null.
     */
    public static String user_down_points;

    /**
     * 第一次弹屏广告间隔时间
     */
    public static int first_screen_interval = 0;
    /**
     * 在线广告展示间隔时间
     */
    public static int online_interval = 0;
    /**
     * 第一次在线广告免费时间
     */
    public static int online_free_time = 0;
    /**
     * 暂停广告间隔时间
     */
    public static int play_pause_interval = 0;
    /**
     * 剧集暂停多少次属于连续暂停并播放广告
     */
    public static int play_pause_num = 0;
    /**
     * 已经连续暂停的次数
     */
    public static int play_pause_num_already = 0;

    /**
     * oaid值
     */
    public static String oaid;

    public static String playErrorUrl;


}
