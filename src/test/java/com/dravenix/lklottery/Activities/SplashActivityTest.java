/*
 * A single Robolectric test of startup: it checks what the application set up in its onCreate,
 * then follows the launcher intent from SplashActivity to HomeActivity. SplashActivity.launched is
 * a static flag that the splash sets and HomeActivity clears. It is reset before the splash is
 * built, so the assertions reflect only this launch.
 */
package com.dravenix.lklottery.Activities;

import android.app.Activity;
import android.content.Intent;

import com.dravenix.lklottery.LKLotteryApplication;
import com.dravenix.lklottery.OneSignal.LKNotificationOpenedHandler;
import com.dravenix.lklottery.OneSignal.LKNotificationReceivedHandler;
import com.dravenix.lklottery.Util.TypeFaceManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The application sets up its parts; the launcher marks the splash, opens Home, which clears it. */
    @Test
    public void launcherOpensHome() {
        LKLotteryApplication app = (LKLotteryApplication) RuntimeEnvironment.getApplication();
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.getAdvertisementManager());
        assertNotNull(TypeFaceManager.getDefaultTypeface());
        assertTrue(OneSignal.getNotificationReceivedHandler() instanceof LKNotificationReceivedHandler);
        assertTrue(OneSignal.getNotificationOpenedHandler() instanceof LKNotificationOpenedHandler);

        // Resolves the launcher intent from the manifest, which must name SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity.launched = false;
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(SplashActivity.launched);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Building Home from the intent the splash started is what clears the flag.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        assertFalse(SplashActivity.launched);
    }
}
