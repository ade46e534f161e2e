/*
 * Holds one string from the an_latest_version key; it is null when that key is absent.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.google.gson.annotations.SerializedName;

public class Other {
    @SerializedName("an_latest_version")
    private String latestVersion;

    public String getLatestVersion() {
        return latestVersion;
    }
}
