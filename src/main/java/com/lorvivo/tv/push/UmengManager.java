/*
 * Looks up the app's manifest metadata and channel id, logs the channel id, and switches Umeng
 * analytics to automatic page collection. If the package lookup throws, the exception is printed
 * and the page mode is never set.
 */
package com.lorvivo.tv.push;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.lorvivo.tv.util.ChannelUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng统计初始化.
 */
public class UmengManager {

    public static void init(Application app) {
        ApplicationInfo info = null;
        try {
            info = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            String channelId = ChannelUtils.getChannelId(app);
            Log.d("UmengClient", "channelId: " + channelId);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
