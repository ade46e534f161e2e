/*
 * Adds a letter string, taken from the letter key, to the inherited draw fields; a missing key
 * leaves it null.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.google.gson.annotations.SerializedName;

public class GoviSetha extends BaseLotteryItem {
    @SerializedName("letter")
    private String letter;

    public String getLetter() {
        return letter;
    }
}
