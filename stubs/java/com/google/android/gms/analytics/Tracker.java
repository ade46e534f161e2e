/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), not usable here (see
 * GoogleAnalytics). Sends nothing: each hit goes to the log with its category, action and label.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "hit category=" + hit.get("category") + " action=" + hit.get("action")
                + " label=" + hit.get("label"));
    }
}
