/*
 * Gives static get and save access to the user's profile, login token, VIP and points data, ad
 * timing and a few app settings, all kept under fixed keys in MMKV through MMKVUtil. Each getter
 * passes a default of the type it casts to, so a value must be saved with that same type. The sign
 * status is the exception, since it lives in GlobalVariable.userSign instead. clearUserInfo resets
 * the account keys while leaving device-level keys alone.
 */
package com.lorvivo.tv.login;

import android.text.TextUtils;

import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.util.MMKVUtil;

public class UserInfoManager {

    /**
     * Writes a default back for each account key rather than removing it, and these match the
     * getters' defaults: status 0 makes isDestroyingAccount false, and notice_giving 2 makes
     * getShowNoticeGiving false. Keys such as user_sex, cup_api_domain, the ad deadlines, share,
     * splash and debug data and install_time are not touched here.
     */
    public static void clearUserInfo() {
        saveUserNickName("");
        saveUserName("");
        saveUserRealName("");
        saveAvatarUrl("");
        saveIsLogin(false);
        // Resets the sign flag held in GlobalVariable, not an MMKV key.
        saveSignStatus(0);
        saveUserPhone("");
        saveUserToken("");
        saveInvitationCode("");
        MMKVUtil.putData("status", 0);
        MMKVUtil.putData("wechat_openid", "");
        MMKVUtil.putData("qq_openid", "");
        MMKVUtil.putData("user_key", "");
        MMKVUtil.putData("invitee", "");

        MMKVUtil.putData("vip_status", false);
        MMKVUtil.putData("vip_sign_status", false);
        MMKVUtil.putData("vip_power", "");
        MMKVUtil.putData("vip_forever", false);
        MMKVUtil.putData("vip_power_user_center", "");
        MMKVUtil.putData("vip_end_time", "");
        MMKVUtil.putData("vip_start_time", "");
        MMKVUtil.putData("vip_user_key", "");
        // Written as a double literal so that the double cast in getVipDialogMoney matches the
        // stored value.
        MMKVUtil.putData("vip_dialog_money", 0.0);
        MMKVUtil.putData("vip_dialog_discount", "");
        MMKVUtil.putData("vip_order_discount", "");

        MMKVUtil.putData("points_num", 0);
        MMKVUtil.putData("points_level", 0);

        MMKVUtil.putData("notice_giving", 2);
    }

    /**
     * Token and phone use the keys token and mobile, and clearUserInfo resets both to empty
     * strings.
     */
    public static String getUserToken() {
        return (String) MMKVUtil.getData("token", "");
    }

    public static void saveUserToken(String token) {
        MMKVUtil.putData("token", token);
    }

    public static String getUserPhone() {
        return (String) MMKVUtil.getData("mobile", "");
    }

    public static void saveUserPhone(String mobile) {
        MMKVUtil.putData("mobile", mobile);
    }

    public static String getAvatarUrl() {
        return (String) MMKVUtil.getData("avatar_url", "");
    }

    public static void saveAvatarUrl(String avatarUrl) {
        MMKVUtil.putData("avatar_url", avatarUrl);
    }

    /**
     * user_sex is stored as an int and keeps its value through clearUserInfo.
     */
    public static int getUserSex() {
        return (int) MMKVUtil.getData("user_sex", 0);
    }

    public static void saveUserSex(int userSex) {
        MMKVUtil.putData("user_sex", userSex);
    }

    /**
     * is_login is a stored boolean that clearUserInfo sets to false.
     */
    public static boolean getIsLogin() {
        return (boolean) MMKVUtil.getData("is_login", false);
    }

    public static void saveIsLogin(boolean isLogin) {
        MMKVUtil.putData("is_login", isLogin);
    }

    /**
     * True only when GlobalVariable.userSign is exactly 1, so any other value, including the 0 set
     * by clearUserInfo, reads as false. This is separate from isSignFlag, which reads the
     * vip_sign_status key.
     */
    public static boolean getSignStatus() {
        return GlobalVariable.userSign == 1;
    }

    public static void saveSignStatus(int userSign) {
        GlobalVariable.userSign = userSign;
    }

    public static String getApiDomain() {
        return (String) MMKVUtil.getData("cup_api_domain", "");
    }

    public static void saveApiDomain(String apiDomain) {
        MMKVUtil.putData("cup_api_domain", apiDomain);
    }

    /**
     * Both ad deadlines are stored as longs and read back as 0L when nothing was saved.
     */
    public static long getDeadlinePauseNoAd() {
        return (long) MMKVUtil.getData("deadline_pause_no_ad", 0L);
    }

    public static void saveDeadlinePauseNoAd(long value) {
        MMKVUtil.putData("deadline_pause_no_ad", value);
    }

    public static long getDeadlineRewardNoAd() {
        return (long) MMKVUtil.getData("deadline_reward_no_ad", 0L);
    }

    public static void saveDeadlineRewardNoAd(long value) {
        MMKVUtil.putData("deadline_reward_no_ad", value);
    }

    /**
     * Reads and writes the key first_screen_interval, whose name differs from the method's.
     */
    public static long getLastScreenAdTime() {
        return (long) MMKVUtil.getData("first_screen_interval", 0L);
    }

    public static void saveLastScreenAdTime(long time) {
        MMKVUtil.putData("first_screen_interval", time);
    }

    /**
     * Reads the same status key that clearUserInfo resets to 0, and only the value 3 counts as
     * true.
     */
    public static boolean isDestroyingAccount() {
        return (int) MMKVUtil.getData("status", 0) == 3;
    }

    /**
     * 用户昵称
     */
    public static String getUserNickName() {
        return (String) MMKVUtil.getData("nick_name", "");
    }

    public static void saveUserNickName(String nickName) {
        MMKVUtil.putData("nick_name", nickName);
    }

    /**
     * 用户名
     */
    public static String getUserName() {
        return (String) MMKVUtil.getData("user_name", "");
    }

    public static void saveUserName(String userName) {
        MMKVUtil.putData("user_name", userName);
    }

    /**
     * 真实姓名
     */
    public static String getUserRealName() {
        return (String) MMKVUtil.getData("user_real_name", "");
    }

    public static void saveUserRealName(String userRealName) {
        MMKVUtil.putData("user_real_name", userRealName);
    }

    /**
     * 是否是VIP
     */
    public static boolean getIsVip() {
        // vip_status defaults to false and clearUserInfo writes false, so after a reset the user
        // reads as non-VIP.
        return (boolean) MMKVUtil.getData("vip_status", false);
    }

    public static void saveIsVip(boolean vipStatus) {
        MMKVUtil.putData("vip_status", vipStatus);
    }

    /**
     * 是否签到
     */
    public static boolean isSignFlag() {
        return (boolean) MMKVUtil.getData("vip_sign_status", false);
    }

    /**
     * 到期时间
     */
    public static String getVipEndTime() {
        return (String) MMKVUtil.getData("vip_end_time", "");
    }

    public static String getVipStartTime() {
        return (String) MMKVUtil.getData("vip_start_time", "");
    }

    public static String getVipDiscountRight() {
        return (String) MMKVUtil.getData("vip_power", "");
    }

    public static double getVipDialogMoney() {
        return (double) MMKVUtil.getData("vip_dialog_money", 0.00);
    }

    public static String getVipDialogDiscount() {
        return (String) MMKVUtil.getData("vip_dialog_discount", "");
    }

    public static String getVipOrderDiscount() {
        return (String) MMKVUtil.getData("vip_order_discount", "");
    }

    public static String getVipDiscountDetailRight() {
        return (String) MMKVUtil.getData("vip_power_user_center", "");
    }

    // 邀请码
    public static String getInvitationCode() {
        return (String) MMKVUtil.getData("invitation_code", "");
    }

    public static void saveInvitationCode(String invitationCode) {
        MMKVUtil.putData("invitation_code", invitationCode);
    }

    public static String getShareUrl() {
        return (String) MMKVUtil.getData("cup_share_url", "");
    }

    public static void saveShareUrl(String shareUrl) {
        MMKVUtil.putData("cup_share_url", shareUrl);
    }

    public static String getLinkId() {
        return (String) MMKVUtil.getData("link_id", "");
    }

    public static void saveLinkId(String linkId) {
        MMKVUtil.putData("link_id", linkId);
    }

    public static String getShareContent() {
        return (String) MMKVUtil.getData("cup_share_content", "");
    }

    public static void saveShareContent(String shareContent) {
        MMKVUtil.putData("cup_share_content", shareContent);
    }

    public static String getCustomServiceWx() {
        return (String) MMKVUtil.getData("custom_service_wx", "");
    }

    public static String getCustomServiceQQ() {
        return (String) MMKVUtil.getData("custom_service_qq", "");
    }

    // 受邀码
    public static String getInvitee() {
        return (String) MMKVUtil.getData("invitee", "");
    }

    // 积分数量
    public static int getPointsNum() {
        return (int) MMKVUtil.getData("points_num", 0);
    }

    // 积分等级
    public static int getPointsLevel() {
        return (int) MMKVUtil.getData("points_level", 0);
    }

    /**
     * Stored as an int, and only 1 gives true, so both the default and the reset value 2 give
     * false.
     */
    public static boolean getShowNoticeGiving() {
        int noticeGiving = (int) MMKVUtil.getData("notice_giving", 2);
        return noticeGiving == 1;
    }

    public static boolean getVipForever() {
        return (boolean) MMKVUtil.getData("vip_forever", false);
    }

    public static String getSplashUrl() {
        return (String) MMKVUtil.getData("splash_img_url", "");
    }

    public static void saveSplashUrl(String splashUrl) {
        MMKVUtil.putData("splash_img_url", splashUrl);
    }

    /**
     * Debug status is kept as a string, and only exactly "1" gives true, so the default "0" or any
     * other text means false.
     */
    public static boolean getIsDebugStatus() {
        return (TextUtils.equals("1", (String) MMKVUtil.getData("is_debug_status", "0")));
    }

    public static void saveIsDebugStatus(String isDebug) {
        MMKVUtil.putData("is_debug_status", isDebug);
    }

    /**
     * Stored as a long, which reads as 0L until saveInstallTime is called.
     */
    public static long getInstallTime() {
        return (long) MMKVUtil.getData("install_time", 0L);
    }

    public static void saveInstallTime(long installTime) {
        MMKVUtil.putData("install_time", installTime);
    }

}
