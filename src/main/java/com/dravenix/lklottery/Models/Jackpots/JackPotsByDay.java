/*
 * Gson target for the daily_jackpots object, with one BaseJackPot for the today key and one for
 * tomorrow. Either is null when its key is absent.
 */
package com.dravenix.lklottery.Models.Jackpots;

import com.google.gson.annotations.SerializedName;

public class JackPotsByDay {

    @SerializedName("today")
    private BaseJackPot jackPotsForToday;

    @SerializedName("tomorrow")
    private BaseJackPot jackPotsForTomorrow;

    public JackPotsByDay() {
    }

    public BaseJackPot getJackPotsForToday() {
        return jackPotsForToday;
    }

    public BaseJackPot getJackPotsForTomorrow() {
        return jackPotsForTomorrow;
    }
}
