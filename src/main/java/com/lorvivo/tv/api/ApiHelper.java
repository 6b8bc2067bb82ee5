/*
 * Returns the server base URL from the shared GlobalVariable.config_url, loading it from
 * UserInfoManager and caching it there when empty.
 */
package com.lorvivo.tv.api;

import android.text.TextUtils;

import com.lorvivo.tv.login.UserInfoManager;

public class ApiHelper {

    public static String getBaseUrl() {
        String url = GlobalVariable.config_url;
        if (TextUtils.isEmpty(url)) {
            url = UserInfoManager.getApiDomain();
            GlobalVariable.config_url = url;
        }
        return url;
    }

}
