/*
 * Holds three strings read from the url, version and version_info keys, with no parsing or checks;
 * any absent key leaves its field null.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.google.gson.annotations.SerializedName;

public class BlankPdfInfo {
    @SerializedName("url")
    private String url;

    @SerializedName("version")
    private String version;

    @SerializedName("version_info")
    private String version_info;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_info() {
        return version_info;
    }
}
