/*
 * Answers two advertising questions from shared global settings: whether the configured ad type is
 * the SDK kind, and whether enough time has passed since the last splash ad.
 */
package com.lorvivo.tv.util;

import android.text.TextUtils;

import com.lorvivo.tv.api.GlobalVariable;
import com.lorvivo.tv.login.UserInfoManager;

public class AdUtils {

    /**
     * 是否是sdk广告
     */
    public static boolean isSdkAd() {
        return TextUtils.equals("1", GlobalVariable.adType);
    }


    /**
     * 距上次开屏的时间是否超过配置的间隔（秒）
     */
    public static boolean isOutOfTime() {
        long lastTime = UserInfoManager.getLastScreenAdTime();
        long currentTime = System.currentTimeMillis();
        // The interval is configured in seconds and the stored time is in milliseconds, hence the
        // multiply; with an interval of 30, a gap of 30001 ms returns true and exactly 30000 ms
        // returns false.
        if ((currentTime - lastTime) > GlobalVariable.first_screen_interval * 1000L) {
            return true;
        } else {
            return false;
        }
    }

}
