/*
 * Gson target holding the latest_version_info string, which is null if the key is absent.
 */
package com.dravenix.lklottery.Models.Versioning;

import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {

    @SerializedName("latest_version_info")
    private String versionInfo;

    public AppVersionInfo() {

    }

    public String getVersionInfo() {
        return versionInfo;
    }
}
