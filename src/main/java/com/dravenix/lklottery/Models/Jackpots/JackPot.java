/*
 * Gson target for a single jackpot entry. All values are kept as strings except the fresh-jackpot
 * flag, which reads false when absent. The three public constants name the jackpot_type values
 * fixed, regular and text. getJackPotType returns the raw string, so a comparison against them
 * must use equals, not ==.
 */
package com.dravenix.lklottery.Models.Jackpots;

import com.google.gson.annotations.SerializedName;

public class JackPot {

    @SerializedName("dn")
    private String dn;

    @SerializedName("slug")
    private String slug;

    @SerializedName("jackpot")
    private String jackPot;

    @SerializedName("jackpot_type")
    private String jackPotType;

    @SerializedName("is_fresh_jackpot")
    private boolean freshJackPot;

    public static String JACKPOT_TYPE_FIXED = "fixed";
    public static String JACKPOT_TYPE_REGULAR = "regular";
    public static String JACKPOT_TYPE_TEXT = "text";

    public String getDn() {
        return dn;
    }

    public String getSlug() {
        return slug;
    }

    public String getJackPot() {
        return jackPot;
    }

    public String getJackPotType() {
        return jackPotType;
    }

    public boolean isFreshJackPot() {
        return freshJackPot;
    }
}
