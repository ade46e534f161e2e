/*
 * Adds a sign id from zodiac_sign_id and numbers five and six from num_5 and num_6 to the four
 * inherited numbers, all as strings; absent keys leave null.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.google.gson.annotations.SerializedName;

public class JathikaSampatha3 extends BaseLotteryItem {
    @SerializedName("zodiac_sign_id")
    private String signId;

    @SerializedName("num_5")
    private String number5;

    @SerializedName("num_6")
    private String number6;

    public String getSignId() {
        return signId;
    }

    public String getNumber5() {
        return number5;
    }

    public String getNumber6() {
        return number6;
    }
}
