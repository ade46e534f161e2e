/*
 * Extends the shared draw fields with a sign id string from zodiac_sign_id, which is null when
 * that key is missing.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.google.gson.annotations.SerializedName;

public class Neeroga extends BaseLotteryItem {
    @SerializedName("zodiac_sign_id")
    private String signId;

    public String getSignId() {
        return signId;
    }
}
