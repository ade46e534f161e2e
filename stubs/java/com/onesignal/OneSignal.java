/*
 * Stand-in for OneSignal 3.x push (com.onesignal.OneSignal): the served 3.x POMs ask for
 * firebase-messaging and play-services versions not served here, and it needs a OneSignal app id
 * this project lacks. No push service exists here: it keeps the handlers and tags it is given, and
 * whoever delivers a push (a test) calls the kept handler.
 */
package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static final Map<String, String> tags = new HashMap<>();
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static String getTag(String key) {
        return tags.get(key);
    }

    public static NotificationReceivedHandler getNotificationReceivedHandler() {
        return receivedHandler;
    }

    public static NotificationOpenedHandler getNotificationOpenedHandler() {
        return openedHandler;
    }

    public static class Builder {

        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
