/*
 * Adds a fate number and a letter, read from the fate_num and letter keys, to the shared draw
 * fields.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.google.gson.annotations.SerializedName;

public class SanwardanaVasanawa2 extends BaseLotteryItem {
    @SerializedName("fate_num")
    private String fateNumber;

    @SerializedName("letter")
    private String letter;

    public String getLetter() {
        return letter;
    }

    /**
     * Always returns "0" whatever num_4 held, so code that treats draws alike sees a fixed fourth
     * number for this draw.
     */
    @Override
    public String getNumber4() {
        return "0";
    }

    public String getFateNumber() {
        return fateNumber;
    }
}
