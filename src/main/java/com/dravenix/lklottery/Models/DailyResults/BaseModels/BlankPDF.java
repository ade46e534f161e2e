/*
 * Wraps the blank_pdf_info JSON object; getBlankPdfInfo returns null when that key is absent.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.google.gson.annotations.SerializedName;

public class BlankPDF {
    @SerializedName("blank_pdf_info")
    private BlankPdfInfo blankPdfInfo;

    public BlankPdfInfo getBlankPdfInfo() {
        return blankPdfInfo;
    }
}
