/*
 * Adds numbers five and six and a letter, read as strings from num_5, num_6 and letter, to the
 * four shared numbers; absent keys give null.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.google.gson.annotations.SerializedName;

public class SampathaLW extends BaseLotteryItem {
    @SerializedName("num_5")
    private String number5;

    @SerializedName("num_6")
    private String number6;

    @SerializedName("letter")
    private String letter;

    public String getNumber5() {
        return number5;
    }

    public String getNumber6() {
        return number6;
    }

    public String getLetter() {
        return letter;
    }
}
