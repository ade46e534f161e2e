/*
 * Holds the advertisement list that Gson reads from the JSON key ad_small; if the key is absent,
 * the pre-created empty list stays in place instead of null.
 */
package com.dravenix.lklottery.Models.Advertisements;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SmallAdd {
    @SerializedName("ad_small")
    private List<Advertisement> advertisementList = new ArrayList<>();

    public List<Advertisement> getAdvertisementList() {
        return advertisementList;
    }
}
