/*
 * Stand-in for com.onesignal.OSNotificationPayload of OneSignal 3.x, not usable here (see
 * OneSignal). Only the title and body the app reads.
 */
package com.onesignal;

public class OSNotificationPayload {

    public String title;
    public String body;
}
