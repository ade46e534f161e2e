/*
 * Stand-in for com.onesignal.OSNotificationOpenResult of OneSignal 3.x, not usable here (see
 * OneSignal). A push delivery fills it in and hands it to the kept opened handler.
 */
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
}
