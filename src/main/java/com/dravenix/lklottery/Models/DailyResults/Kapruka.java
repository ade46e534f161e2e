/*
 * Adds a super number from super_num and a letter from letter, both as strings, to the shared draw
 * fields; absent keys leave them null.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.google.gson.annotations.SerializedName;

public class Kapruka extends BaseLotteryItem {
    @SerializedName("super_num")
    private String superNumber;

    @SerializedName("letter")
    private String letter;

    public String getSuperNumber() {
        return superNumber;
    }

    public String getLetter() {
        return letter;
    }
}
