/*
 * Tests the info screen: language buttons, the download switch, back navigation, and the rate,
 * share and like links. The LANG preferences are read and written directly to set and check the
 * saved language. Expected texts come from in(), which resolves a string in a configuration
 * context built for one locale, so assertions do not depend on what the app's resources have been
 * switched to. Clicks go through click(), which gives the main looper 3 s before clicking and
 * returns the next started activity's intent.
 */
package com.dravenix.lklottery.Activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dravenix.lklottery.R;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences lang = app.getSharedPreferences("LANG", Context.MODE_PRIVATE);

    /** A language button saves and applies it at once and sends the push tag; back restarts Home in it; the download switch is saved. */
    @Test
    public void languageAppliedAndHomeRestarted() {
        lang.edit().putString("LANG", "en").commit();
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals(in("en", R.string.rate), text(info, R.id.rate_txt));
        info.findViewById(R.id.btn_sinhala).performClick();
        assertEquals("si", lang.getString("LANG", null));
        assertEquals(in("si", R.string.rate), text(info, R.id.rate_txt));
        // Guards the two checks above: if the Sinhala and English texts were equal, those checks
        // would pass even with no language applied.
        assertNotEquals(in("en", R.string.rate), in("si", R.string.rate));
        assertEquals("si", OneSignal.getTag("lang"));

        CompoundButton sheets = info.findViewById(R.id.download_switch);
        assertTrue(sheets.isChecked());
        sheets.performClick();
        // The switch started checked and the default read here is true, so the assertion passes
        // only once a false has been stored.
        assertFalse(app.getSharedPreferences("RESULT", Context.MODE_PRIVATE).getBoolean("download", true));

        info.onBackPressed();
        assertTrue(info.isFinishing());
        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home starts as a new task with the old task cleared, so the back stack is rebuilt with
        // the new language applied.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        Activity next = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(in("si", R.string.results), ((TextView) next.findViewById(R.id.results).findViewById(R.id.home_text)).getText().toString());
    }

    /** An unknown saved language falls back to English; changing and changing back leaves by back without a restart. */
    @Test
    public void fallbackAndBackWithoutChange() {
        lang.edit().putString("LANG", "xx").commit();
        // This first screen only serves to replace the unknown code "xx" with "en"; a second
        // screen is built for the rest of the test.
        Robolectric.buildActivity(InfoActivity.class).setup();
        assertEquals("en", lang.getString("LANG", null));

        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals(in("en", R.string.rate), text(info, R.id.rate_txt));
        info.findViewById(R.id.btn_tamil).performClick();
        assertEquals(in("ta", R.string.rate), text(info, R.id.rate_txt));
        assertEquals("ta", OneSignal.getTag("lang"));
        info.findViewById(R.id.btn_english).performClick();
        assertEquals(in("en", R.string.rate), text(info, R.id.rate_txt));
        assertEquals("en", lang.getString("LANG", null));
        info.onBackPressed();
        assertTrue(info.isFinishing());
        // Changing to Tamil and back ends on the starting language, which counts as no change, so
        // back only finishes the screen.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** Rate, share and like open their intents, with the web fallbacks. */
    @Test
    public void rateShareLike() {
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        Intent rate = click(info, R.id.rate_button);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dravenix.lklottery", rate.getDataString());
        Intent share = click(info, R.id.share_button);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(info.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(InfoActivity.FACEBOOK_URL, click(info, R.id.like_button).getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/" + InfoActivity.FACEBOOK_PAGE_ID, click(info, R.id.like_txt_layout).getDataString());

        // Making only the web URL resolvable and turning on checkActivities leaves the market link
        // with no handler, so rate falls back to the Play Store web address.
        String web = "http://play.google.com/store/apps/details?id=com.dravenix.lklottery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(app).checkActivities(true);
        assertEquals(web, click(info, R.id.rate_txt_layout).getDataString());
    }

    private static Intent click(Activity info, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        info.findViewById(id).performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Resolves the string for the given language without touching the app's own resources or
     * default locale.
     */
    private String in(String language, int id) {
        Configuration config = new Configuration();
        config.setLocale(new Locale(language));
        return app.createConfigurationContext(config).getString(id);
    }
}
