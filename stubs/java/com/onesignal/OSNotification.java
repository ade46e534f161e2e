/*
 * Stand-in for com.onesignal.OSNotification of OneSignal 3.x, not usable here (see OneSignal).
 * A push delivery fills it in and hands it to the kept handler.
 */
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
