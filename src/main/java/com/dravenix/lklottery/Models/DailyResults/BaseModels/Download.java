/*
 * Carries a download's progress and its current and total sizes as a Parcelable, so it can travel
 * inside an Intent. writeToParcel writes the three ints in the order progress, current size, total
 * size. The private Parcel constructor reads them back in that same order, and CREATOR rebuilds
 * each instance through that constructor. Any new field must go at the same position in both
 * methods.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of a result sheet download, sent by DownloadService in the "message_progress" broadcast.
 * Progress 100 marks completion and -99 failure; the sizes are in whole megabytes.
 */
public class Download implements Parcelable {

    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public Download() {
    }

    /**
     * Must read in exactly writeToParcel's order; a mismatch would silently swap the values.
     */
    private Download(Parcel in) {
        progress = in.readInt();
        currentFileSize = in.readInt();
        totalFileSize = in.readInt();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
    }

    public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
