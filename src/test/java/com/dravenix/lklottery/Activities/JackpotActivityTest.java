/*
 * Tests the jackpot screen against two data files, today's and tomorrow's jackpots, with the saved
 * language English and the clock set to noon. tearDown deletes both files and restores the default
 * time zone that Fixtures.setTimeOfDay replaced. Each test starts the screen at a chosen device
 * time through start(), which passes a lang extra. It then reads the tab texts, the date strip,
 * and the first list row of a page found through item().
 */
package com.dravenix.lklottery.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravenix.lklottery.Fixtures;
import com.dravenix.lklottery.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JackpotActivityTest {

    private static final long DAY = 86400000L;

    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // setTimeOfDay returns the time zone it replaced; it is kept so tearDown can put it back.
        zone = Fixtures.setTimeOfDay(12, 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("LANG", Context.MODE_PRIVATE).edit().putString("LANG", "en").commit();
        // Today's file has a fresh jackpot of type regular with a figure; tomorrow's has a text
        // prize that is not fresh, so both kinds of row are covered.
        Fixtures.write("jackpots/today.json", "[{\"dn\":\"5842\",\"slug\":\"mahajana_sampatha\",\"jackpot\":\"54,780,320.50\",\"jackpot_type\":\"regular\",\"is_fresh_jackpot\":\"1\"}]");
        Fixtures.write("jackpots/tomorrow.json", "[{\"dn\":\"844\",\"slug\":\"jayoda\",\"jackpot\":\"Car\",\"jackpot_type\":\"text\",\"is_fresh_jackpot\":\"0\"}]");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Fixtures.delete("jackpots/today.json");
        Fixtures.delete("jackpots/tomorrow.json");
    }

    /** Today's and tomorrow's jackpots in two tabs, the strip following the tab, items with name, prize, stars and fresh mark. */
    @Test
    public void showsTodayAndTomorrowJackpots() throws Exception {
        JackpotActivity activity = start(System.currentTimeMillis());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        TextView strip = activity.findViewById(R.id.full_date);
        assertEquals("Today", tabs.getTabAt(0).getText());
        assertEquals("Tomorrow", tabs.getTabAt(1).getText());
        assertEquals(day(0), strip.getText().toString());
        View item = item(activity, 0);
        assertEquals("Mahajana Sampatha", text(item, R.id.jackpot_name));
        assertEquals("5842", text(item, R.id.jackpot_dn));
        assertEquals("Rs. 54,780,320.50", text(item, R.id.jackpot_prize));
        assertEquals(View.VISIBLE, item.findViewById(R.id.fresh_jackpot).getVisibility());
        // The regular jackpot is expected to set star5 to star_selected; the text-type row below
        // expects star1 as star_blue_selected.
        assertEquals(R.mipmap.star_selected, star(item, R.id.star5));

        tabs.getTabAt(1).select();
        assertEquals(day(1), strip.getText().toString());
        item = item(activity, 1);
        assertEquals("Jayoda", text(item, R.id.jackpot_name));
        assertEquals("Car", text(item, R.id.jackpot_prize));
        assertEquals(View.GONE, item.findViewById(R.id.fresh_jackpot).getVisibility());
        assertEquals(R.mipmap.star_blue_selected, star(item, R.id.star1));
    }

    /** The tabs are named relative to the device's day: yesterday/today, else plain dates. */
    @Test
    public void tabsNamedRelativeToDeviceDay() throws Exception {
        long now = System.currentTimeMillis();
        // Moving the device clock one day ahead makes the two files yesterday and today for the
        // device; at two days ahead neither day has a relative name.
        TabLayout tabs = start(now + DAY).findViewById(R.id.tabs);
        assertEquals("Yesterday", tabs.getTabAt(0).getText());
        assertEquals("Today", tabs.getTabAt(1).getText());
        tabs = start(now + 2 * DAY).findViewById(R.id.tabs);
        // Here the tabs show the files' days as plain dates: day(0) and day(1) are the days of
        // today's and tomorrow's files, and the first ten characters of the strip format are the
        // yyyy-MM-dd part.
        assertEquals(day(0).substring(0, 10), tabs.getTabAt(0).getText());
        assertEquals(day(1).substring(0, 10), tabs.getTabAt(1).getText());
    }

    /** A screen closed while fetching takes its progress popup along, and the dropped request shows no popup. */
    @Test
    public void closedWhileFetching() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JackpotActivity.class).putExtra("lang", "en");
        Fixtures.closeWhileFetching("getDailyJackpots.php", () -> Robolectric.buildActivity(JackpotActivity.class, intent).setup());
    }

    /**
     * Sets the device clock, starts the screen with lang en, and waits until the date strip has
     * text, which the tests take as the sign that the jackpots have loaded.
     */
    private JackpotActivity start(long deviceTime) throws Exception {
        SystemClock.setCurrentTimeMillis(deviceTime);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JackpotActivity.class).putExtra("lang", "en");
        JackpotActivity activity = Robolectric.buildActivity(JackpotActivity.class, intent).setup().get();
        TextView strip = activity.findViewById(R.id.full_date);
        Fixtures.waitFor(() -> strip.length() > 0);
        return activity;
    }

    /**
     * Reaches the page's fragment through the pager adapter, waits until its recycler view has
     * laid out a row, and returns the first row.
     */
    private static View item(JackpotActivity activity, int page) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler_view);
        Fixtures.waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /**
     * Builds the strip's expected text for a day offset days from now: the date, two spaces, a
     * bar, two spaces, then the day name, all upper-cased.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd  |  EEEE", Locale.getDefault()).format(calendar.getTime()).toUpperCase();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static int star(View item, int id) {
        return shadowOf(((ImageView) item.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
