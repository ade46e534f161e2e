package com.dravenix.lklottery.Models.Advertisements;

import com.google.gson.annotations.SerializedName;

/**
 * One advertisement of the "ad_small" or "ad_large" list. A new Advertisement() has no image path
 * and stands in for the bundled default image.
 */
public class Advertisement {
    @SerializedName("image_path")
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
