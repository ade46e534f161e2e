/*
 * Gson target for whether a results PDF is ready and where to fetch it. A missing flag reads as
 * false and a missing URL as null.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.google.gson.annotations.SerializedName;

public class ResultsPDF {

    @SerializedName("is_results_pdf_ready")
    private boolean isResultsPDFReady;

    @SerializedName("results_pdf_url")
    private String resultPDFUrl;

    public boolean isResultsPDFReady() {
        return isResultsPDFReady;
    }

    public String getResultPDFUrl() {
        return resultPDFUrl;
    }
}
