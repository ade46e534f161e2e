/*
 * Saves the title and body of a notification the user opens into the private PUSH preferences,
 * overwriting the pair stored before. LKNotificationReceivedHandler writes the same two keys, so
 * whichever event ran last decides what is read back. One editor is created in the constructor and
 * reused for every event.
 */
package com.dravenix.lklottery.OneSignal;

import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class LKNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private Context context;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public LKNotificationOpenedHandler(Context context) {
        this.context = context;
        // Opens the same "PUSH" preference file as LKNotificationReceivedHandler.
        pref = context.getSharedPreferences("PUSH", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        this.editor.putString("title", result.notification.payload.title);
        this.editor.putString("body", result.notification.payload.body);
        this.editor.apply();
    }

}
