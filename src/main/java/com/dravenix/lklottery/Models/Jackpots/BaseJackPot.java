/*
 * Gson target for one day's jackpot list together with its date. The list keeps JSON order and is
 * null if the jackpots key is absent.
 */
package com.dravenix.lklottery.Models.Jackpots;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class BaseJackPot {

    @SerializedName("jackpots")
    private List<JackPot> jackPotsList;

    @SerializedName("date")
    private Date jackpotDate;

    public List<JackPot> getJackPotsList() {
        return jackPotsList;
    }

    public Date getJackpotDate() {
        return jackpotDate;
    }
}
