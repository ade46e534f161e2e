/*
 * Checks the push path from delivery to the home screen. The received and opened handlers that
 * OneSignal keeps write the title and body to the "PUSH" preferences, and a later push replaces an
 * earlier one. HomeActivity then shows the stored push in an alert dialog, absent at 500 ms but
 * present by 600 ms. Its positive button both dismisses the dialog and removes the body, so a
 * second Home opens no dialog. The handlers are read back from OneSignal with no null check, so
 * the app must have registered them before the test runs.
 */
package com.dravenix.lklottery.OneSignal;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravenix.lklottery.Activities.HomeActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.*;
import static com.dravenix.lklottery.Fixtures.idle;

@RunWith(RobolectricTestRunner.class)
public class LKNotificationHandlersTest {

    /** Received and opened pushes are stored under "PUSH"; Home shows the last one once after 600 ms; "Got It" clears it. */
    @Test
    public void pushShownOnceOnHome() {
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("PUSH", Context.MODE_PRIVATE);
        OneSignal.getNotificationReceivedHandler().notificationReceived(notification("T1", "B1"));
        assertEquals("T1", push.getString("title", null));
        assertEquals("B1", push.getString("body", null));
        OSNotificationOpenResult opened = new OSNotificationOpenResult();
        opened.notification = notification("T2", "B2");
        // The opened push overwrites the received one, so T2 and B2 are what Home must show.
        OneSignal.getNotificationOpenedHandler().notificationOpened(opened);
        assertEquals("T2", push.getString("title", null));

        Robolectric.buildActivity(HomeActivity.class).setup();
        idle(500);
        assertNull(ShadowDialog.getLatestDialog());
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("T2", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("B2", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(push.contains("body"));

        // With the body gone, a fresh Home given 1000 ms shows nothing new: the latest dialog is
        // still the dismissed one.
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle(1000);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Only the payload's title and body are filled, the two values the handlers are expected to
     * store.
     */
    private static OSNotification notification(String title, String body) {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.title = title;
        notification.payload.body = body;
        return notification;
    }
}
