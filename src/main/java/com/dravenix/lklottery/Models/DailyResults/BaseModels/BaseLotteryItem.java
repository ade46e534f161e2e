/*
 * Carries the fields that all the shown draw classes inherit. Gson copies each annotated JSON key
 * into its matching private field, and the getters only return what was read, with no conversion
 * or checks.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseLotteryItem {
    @SerializedName("dn")
    private String dn;

    /**
     * These boolean flags stay false when their key is absent, so a missing flag reads the same as
     * an explicit false.
     */
    @SerializedName("is_results_updated")
    private boolean resultsUpdated;

    /**
     * Drawn numbers are kept as strings, so nothing here parses them or checks their range; an
     * absent key gives null.
     */
    @SerializedName("num_1")
    private String number_1;

    @SerializedName("num_2")
    private String number_2;

    @SerializedName("num_3")
    private String number_3;

    @SerializedName("num_4")
    private String number_4;

    @SerializedName("is_sn_available")
    private boolean snAvailable;

    @SerializedName("is_sn_updated")
    private boolean snUpdated;

    @SerializedName("sn_type")
    private String snType;

    @SerializedName("is_jackpot_won")
    private boolean jackpotWon;

    @SerializedName("jackpot")
    private String jackpotAmount;

    /**
     * Has no initializer, so a response without sn makes getSpecialNumbers return null rather than
     * an empty list.
     */
    @SerializedName("sn")
    private List<SpecialNumber> specialNumbers;

    public String getDn() {
        return dn;
    }

    public boolean isResultsUpdated() {
        return resultsUpdated;
    }

    public String getNumber1() {
        return number_1;
    }

    public String getNumber2() {
        return number_2;
    }

    public String getNumber3() {
        return number_3;
    }

    public String getNumber4() {
        return number_4;
    }

    public boolean isSnAvailable() {
        return snAvailable;
    }

    public boolean isSnUpdated() {
        return snUpdated;
    }

    public String getSnType() {
        return snType;
    }

    public boolean isJackpotWon() {
        return jackpotWon;
    }

    public String getJackpotAmount() {
        return jackpotAmount;
    }

    public List<SpecialNumber> getSpecialNumbers() {
        return specialNumbers;
    }
}
