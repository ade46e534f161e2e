/*
 * Stores the title and body of each arriving notification in the private PUSH preferences under
 * the title and body keys, replacing the previous pair. It shares that file and those keys with
 * LKNotificationOpenedHandler, so opening a notification overwrites what was saved on arrival.
 */
package com.dravenix.lklottery.OneSignal;

import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class LKNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    private Context context;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public LKNotificationReceivedHandler(Context context) {
        this.context = context;
        pref = context.getSharedPreferences("PUSH", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        this.editor.putString("title", notification.payload.title);
        this.editor.putString("body", notification.payload.body);
        this.editor.apply();
    }
}
