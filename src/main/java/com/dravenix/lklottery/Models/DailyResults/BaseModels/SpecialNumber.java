/*
 * Gson target for one special-number entry. dn and order are parsed as ints, while prize and s_num
 * are kept as strings exactly as sent.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.google.gson.annotations.SerializedName;

public class SpecialNumber {

    @SerializedName("dn")
    private int dn;

    /**
     * The JSON key has a trailing underscore, order_, which the annotation must keep.
     */
    @SerializedName("order_")
    private int order;

    @SerializedName("prize")
    private String prize;

    @SerializedName("s_num")
    private String sNumber;

    public SpecialNumber() {

    }

    public String getPrize() {
        return prize;
    }

    public int getOrder() {
        return order;
    }

    public int getDn() {
        return dn;
    }

    public String getSNumber() {
        return sNumber;
    }
}
