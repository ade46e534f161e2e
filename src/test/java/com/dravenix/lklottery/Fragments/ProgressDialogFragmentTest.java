/*
 * One Robolectric test showing that ProgressDialogFragment can be dismissed before its show
 * transaction has run, leaving no fragment and no dialog behind.
 */
package com.dravenix.lklottery.Fragments;

import android.app.Activity;

import com.dravenix.lklottery.Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFragmentTest {

    /** Rule: a dismiss straight after show, before the dialog is added, still takes it away. */
    @Test
    public void dismissRightAfterShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.show(activity.getFragmentManager(), "Fetching");
        dialog.dismiss();
        // Advances the main looper so the pending fragment transactions run.
        Fixtures.idle(1000);
        assertFalse(dialog.isAdded());
        // A null result means no dialog was ever created, not just that one was hidden.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
