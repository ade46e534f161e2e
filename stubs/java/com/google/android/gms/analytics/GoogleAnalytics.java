/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): only 8.4.0 is
 * served here and it fails beside the Firebase libraries (IncompatibleClassChangeError), newer
 * versions are not served. Sends nothing; its trackers write each hit to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
