/*
 * Tests Home with no large ads on disk: the saved language reaches the screens its buttons open,
 * the default ad image matches the saved language, and Home leaves the event bus when destroyed.
 * The language is set by writing key LANG of the LANG preferences directly, the store
 * LanguageHelper reads when each screen attaches. It must therefore be written before the activity
 * is built.
 */
package com.dravenix.lklottery.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravenix.lklottery.Fixtures;
import com.dravenix.lklottery.LKLotteryApplication;
import com.dravenix.lklottery.Managers.AdvertisementManager;
import com.dravenix.lklottery.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void noLargeAds() {
        // Deletes any large ad files left by other tests. listFiles returns null when the folder
        // does not exist, hence the empty-array fallback.
        File[] ads = new File(System.getProperty("lklottery.test.data"), "ads/en/large").listFiles();
        for (File ad : ads == null ? new File[0] : ads) ad.delete();
    }

    /** The buttons open their screens with the saved language; the slogan shows; clicks reach analytics. */
    @Test
    public void buttonsOpenScreens() {
        saveLanguage("ta");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(home.getString(R.string.app_slogan), ((TextView) home.findViewById(R.id.slogan_text)).getText().toString());
        assertEquals("ta", click(home, R.id.results, ResultsActivity.class, "Results").getStringExtra("lang"));
        assertEquals("ta", click(home, R.id.jackpot, JackpotActivity.class, "Jackpots").getStringExtra("lang"));
        click(home, R.id.info, InfoActivity.class, "Info");
    }

    /** Without ads the pager shows the language's default image and hides the indicator. */
    @Test
    public void defaultImageWithoutAds() throws Exception {
        saveLanguage("si");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.add_view_pager);
        Fixtures.waitFor(() -> pager.getAdapter().getCount() == 1 && home.findViewById(R.id.ad_image_large) != null);
        ImageView image = home.findViewById(R.id.ad_image_large);
        assertEquals(R.drawable.default_advertisement_si, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.page_indicator).getVisibility());
    }

    /** A Home closed before its ads arrive stops waiting for them. */
    @Test
    public void closedHomeStopsWaitingForAds() throws Exception {
        // Puts a new AdvertisementManager into the application's private field by reflection, so
        // this Home is built against a just-created manager rather than the one the application
        // set up.
        Field manager = LKLotteryApplication.class.getDeclaredField("advertisementManager");
        manager.setAccessible(true);
        manager.set(RuntimeEnvironment.getApplication(), new AdvertisementManager());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));
        // Registration was checked right after setup; running the full pause, stop and destroy
        // sequence must then unregister Home.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    private static void saveLanguage(String lang) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LANG", Context.MODE_PRIVATE).edit().putString("LANG", lang).commit();
    }

    /**
     * Clicks the home_image inside a button's layout and checks that the last Tracker log line
     * ends with the button's analytics label. It also checks that the next started activity is the
     * expected screen, and returns that intent so the caller can check its extras.
     */
    private static Intent click(Activity home, int button, Class<?> screen, String label) {
        home.findViewById(button).findViewById(R.id.home_image).performClick();
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        assertTrue(hits.get(hits.size() - 1).msg.endsWith("action=Home Screen Button label=" + label));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
