/*
 * Holds app-wide state in one eagerly created instance. loadConfig checks that
 * GlobalVariable.config_url is set and fills the codec list that getIjkCodes hands out.
 * parseConfig stores the share template of the init reply through UserInfoManager.
 */
package com.lorvivo.tv.api;

import android.content.Context;
import android.text.TextUtils;

import com.lorvivo.tv.bean.IJKCode;
import com.lorvivo.tv.bean.InitBean;
import com.lorvivo.tv.login.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide configuration: the player's IJK codec choices, and the values of the init reply kept
 * for later screens (the share template).
 */
public class ApiConfig {

    private static final ApiConfig instance = new ApiConfig();
    private final List<IJKCode> ijkCodes = new ArrayList<>();

    public interface LoadConfigCallback {
        void retry();

        void success();

        void error(String msg);
    }

    public static ApiConfig get() {
        return instance;
    }

    /**
     * Sets up the local configuration once the API line is known; ends in success, or in error
     * when no line has been found.
     */
    public void loadConfig(Context context, LoadConfigCallback callback) {
        // A null or empty line ends at error before the codec list is touched; loadConfig only
        // ever calls error or success.
        if (TextUtils.isEmpty(GlobalVariable.config_url)) {
            callback.error("no api line");
            return;
        }
        // Locked and filled only while empty, so repeated or concurrent calls keep exactly two
        // entries; getIjkCodes returns this same list, not a copy.
        synchronized (ijkCodes) {
            if (ijkCodes.isEmpty()) {
                for (String name : new String[]{"软解码", "硬解码"}) {
                    IJKCode code = new IJKCode();
                    code.setName(name);
                    ijkCodes.add(code);
                }
            }
        }
        callback.success();
    }

    public List<IJKCode> getIjkCodes() {
        return ijkCodes;
    }

    /**
     * Keeps the share template of the init reply (share_url, link_id, share_content).
     */
    public void parseConfig(InitBean bean) {
        // Without a share block nothing is saved and any earlier stored values stay.
        if (bean == null || bean.getShare() == null) {
            return;
        }
        InitBean.Share share = bean.getShare();
        UserInfoManager.saveShareUrl(share.getShareUrl());
        UserInfoManager.saveLinkId(share.getLinkId());
        UserInfoManager.saveShareContent(share.getShareContent());
    }
}
