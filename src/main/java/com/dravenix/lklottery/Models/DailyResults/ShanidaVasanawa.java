/*
 * Adds a bonus number from bonus_num and a letter from letter, both as strings, to the shared draw
 * fields; absent keys leave them null.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.google.gson.annotations.SerializedName;

public class ShanidaVasanawa extends BaseLotteryItem {
    @SerializedName("bonus_num")
    private String bonusNumber;

    @SerializedName("letter")
    private String letter;

    public String getBonusNumber() {
        return bonusNumber;
    }

    public String getLetter() {
        return letter;
    }
}
