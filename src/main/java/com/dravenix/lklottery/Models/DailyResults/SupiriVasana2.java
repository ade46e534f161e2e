/*
 * Adds one super number string, read from the super_num key, to the shared draw fields; it is null
 * when that key is absent.
 */
package com.dravenix.lklottery.Models.DailyResults;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.google.gson.annotations.SerializedName;

public class SupiriVasana2 extends BaseLotteryItem {
    @SerializedName("super_num")
    private String superNumber;

    public String getSuperNumber() {
        return superNumber;
    }

}
