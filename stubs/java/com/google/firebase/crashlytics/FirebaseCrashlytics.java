/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: the served one starts only
 * with a Firebase project's ids (app id, API key, project id, build id) that this project lacks.
 * It reports nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
