/*
 * Wraps a FirebaseAnalytics instance passed in by the caller and logs selections through it.
 * logEventInfo packs its three strings into a bundle and records one select_content event per
 * call.
 */
package com.dravenix.lklottery.Util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsManager {

    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAnalyticsManager(FirebaseAnalytics firebaseAnalytics) {
        this.mFirebaseAnalytics = firebaseAnalytics;
    }

    public void logEventInfo(String category, String brand, String name) {
        //category = item_category
        //brand = item_brand
        //name = item_name

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, brand);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
