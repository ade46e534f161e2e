/*
 * Wraps the parsed daily_jackpots object and passes its today and tomorrow entries straight
 * through, so callers need not reach into JackPotsByDay themselves.
 */
package com.dravenix.lklottery.Models.Jackpots;

import com.google.gson.annotations.SerializedName;

public class DailyJackPots {

    @SerializedName("daily_jackpots")
    private JackPotsByDay jackPotsByDay;

    public DailyJackPots() {
    }

    public BaseJackPot getJackPotsForToday() {
        return jackPotsByDay.getJackPotsForToday();
    }

    public BaseJackPot getJackPotsForTomorrow() {
        return jackPotsByDay.getJackPotsForTomorrow();
    }
}
