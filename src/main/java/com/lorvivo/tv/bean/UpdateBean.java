/*
 * Update check reply: whether the update is forced, the version code and notes, and where to
 * download it.
 */
package com.lorvivo.tv.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateBean {
    @SerializedName("force_update")
    private boolean forceUpdate;
    /**
     * A String, so comparing it with the installed version code needs parsing first.
     */
    @SerializedName("version_code")
    private String versionCode;
    @SerializedName("version_info")
    private String versionInfo;
    @SerializedName("download_url")
    private String downloadUrl;

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
