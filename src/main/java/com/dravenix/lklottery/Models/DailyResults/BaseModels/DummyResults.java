/*
 * Mirrors the daily_results JSON object. Gson fills five fields from their keys, and the getters
 * hand them back unchanged to DailyResults.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DummyResults {

    @SerializedName("date")
    private Date dateOfResults;

    @SerializedName("other")
    private Other otherData;

    @SerializedName("results")
    private Results results;

    /**
     * This field is primitive, so an absent is_all_results_updated key reads as false; the object
     * fields here are null when their keys are absent.
     */
    @SerializedName("is_all_results_updated")
    private boolean isAllResultsUpdated;

    @SerializedName("pdf")
    private ResultsPDF resultsPDF;

    public Date getDateOfResults() {
        return dateOfResults;
    }

    public Other getOtherData() {
        return otherData;
    }

    public Results getResults() {
        return results;
    }

    public boolean getAllResultsUpdated() {
        return isAllResultsUpdated;
    }

    public ResultsPDF getResultsPDF() {
        return resultsPDF;
    }
}
