/*
 * Tests the results screen against data files named after the date they hold; before each test the
 * latest server version is set to 53 and the saved language to English. Every screen is built
 * through start(), which records its controller so tearDown can pause, stop and destroy it. Paths
 * written through write() are recorded for deletion, tearDown then reruns setUp to reset the
 * version and the language, and it restores the time zone that the first setTime call replaced.
 * Results appear in the container layout, and assertShows checks texts by walking only the views
 * actually shown.
 */
package com.dravenix.lklottery.Activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.dravenix.lklottery.Fixtures;
import com.dravenix.lklottery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dravenix.lklottery.Fixtures.idle;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    /**
     * JSON fragments for three lotteries. HANDAHANA's zodiac_sign_id 5 is expected to show as Leo,
     * and MAHAJANA has a won jackpot plus two special numbers with prizes.
     */
    private static final String HANDAHANA = "\"handahana\":{\"dn\":\"1377\",\"is_results_updated\":\"1\",\"num_1\":\"2\",\"num_2\":\"0\",\"num_3\":\"5\",\"num_4\":\"8\",\"zodiac_sign_id\":\"5\"}";
    private static final String MEGA = "\"mega_power\":{\"dn\":\"1451\",\"is_results_updated\":\"1\",\"num_1\":\"12\",\"num_2\":\"29\",\"num_3\":\"44\",\"num_4\":\"61\",\"super_num\":\"7\",\"letter\":\"C\"}";
    private static final String MAHAJANA = "\"mahajana_sampatha\":{\"dn\":\"5841\",\"is_results_updated\":\"1\",\"num_1\":\"8\",\"num_2\":\"1\",\"num_3\":\"4\",\"num_4\":\"9\",\"num_5\":\"2\",\"num_6\":\"6\",\"letter\":\"K\",\"is_jackpot_won\":\"1\",\"jackpot\":\"54,780,320.50\",\"is_sn_available\":\"1\",\"is_sn_updated\":\"1\",\"sn\":[{\"prize\":\"Rs. 1,000,000\",\"s_num\":\"42\"},{\"prize\":\"Rs. 100,000\",\"s_num\":\"17\"}]}";

    private final List<ActivityController<ResultsActivity>> controllers = new ArrayList<>();
    private final List<String> written = new ArrayList<>();
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        Fixtures.write("version/latest.txt", "53");
        RuntimeEnvironment.getApplication().getSharedPreferences("LANG", Context.MODE_PRIVATE).edit().putString("LANG", "en").commit();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<ResultsActivity> c : controllers) {
            c.pause().stop().destroy();
        }
        for (String path : written) {
            Fixtures.delete(path);
        }
        // Rerunning setUp writes version 53 and English back, because some tests overwrite the
        // version file through Fixtures.write directly, outside the written list.
        setUp();
        // zone is set only by the first setTime call in a test, so this restores the zone from
        // before the test, not one in between.
        if (zone != null) {
            TimeZone.setDefault(zone);
        }
    }

    /** The latest day shows one card per lottery with its numbers, letter, zodiac, super/fate/bonus number; the date bar says Today. */
    @Test
    public void showsLatestResults() throws Exception {
        setTime(12, 0);
        write("results/" + day(0) + ".json", "{" + HANDAHANA + "," + MEGA
                + ",\"shanida_vasanawa\":{\"dn\":\"980\",\"is_results_updated\":\"1\",\"num_1\":\"5\",\"num_2\":\"18\",\"num_3\":\"27\",\"num_4\":\"73\",\"bonus_num\":\"33\",\"letter\":\"P\"}"
                + ",\"sanwardana_vasanawa_2\":{\"dn\":\"266\",\"is_results_updated\":\"1\",\"num_1\":\"6\",\"num_2\":\"2\",\"num_3\":\"9\",\"fate_num\":\"4\",\"letter\":\"R\"}"
                + ",\"sasiri\":{\"dn\":\"715\",\"is_results_updated\":\"0\"}}");
        ResultsActivity a = start();
        LinearLayout c = loaded(a);
        // Five cards, one per lottery in the file, but not in the file's order: Sanwardana comes
        // before Shanida. The card at index 3 shows the not-updated view instead of its content,
        // and sasiri is the only lottery with is_results_updated 0.
        assertEquals(5, c.getChildCount());
        assertShows(c.getChildAt(0), "Handahana", "1377", "2", "0", "5", "8", "Leo");
        assertShows(c.getChildAt(1), "Mega Power", "1451", "12", "29", "44", "61", "7", "C");
        assertShows(c.getChildAt(2), "Sanwardana Vasanawa", "6", "2", "9", "4", "R");
        assertFalse(c.getChildAt(3).findViewById(R.id.lottery_content_layout).isShown());
        assertTrue(c.getChildAt(3).findViewById(R.id.results_not_updated_view).isShown());
        assertShows(c.getChildAt(4), "Shanida Vasanawa", "73", "33", "P");
        // The date bar holds the date, then two spaces, a bar and two spaces.
        assertTrue(text(a, R.id.date_text).startsWith(day(0) + "  |  "));
        assertEquals("Today", text(a, R.id.day_text));
    }

    /** Between 21:30 and 22:15 nothing is fetched, only the yesterday option, whose click shows yesterday. */
    @Test
    public void lateEveningOffersYesterday() throws Exception {
        // 21:45 lies inside the 21:30 to 22:15 window, so no dialog has opened and the container
        // holds a single view, the yesterday option.
        setTime(21, 45);
        write("results/" + day(-1) + ".json", "{" + HANDAHANA + "}");
        ResultsActivity a = start();
        assertNull(ShadowDialog.getLatestDialog());
        LinearLayout c = a.findViewById(R.id.container);
        assertEquals(1, c.getChildCount());
        a.findViewById(R.id.yesterdays_results).performClick();
        // The option removes itself when clicked; waiting for both its removal and new children
        // keeps the container from being read mid-change.
        Fixtures.waitFor(() -> a.findViewById(R.id.yesterdays_results) == null && c.getChildCount() > 0);
        assertShows(c.getChildAt(0), "Handahana", "Leo");
        assertEquals("Yesterday", text(a, R.id.day_text));
    }

    /** Rule: the window's edges, 21:29 and 22:16 fetch the latest results. */
    @Test
    public void windowEdgesFetch() throws Exception {
        // One minute outside each end of the window: no yesterday option appears, and the results
        // load as usual.
        for (int[] t : new int[][]{{21, 29}, {22, 16}}) {
            setTime(t[0], t[1]);
            ResultsActivity a = start();
            assertNull(a.findViewById(R.id.yesterdays_results));
            loaded(a);
        }
    }

    /** Won jackpot and special numbers show under the card, a tap collapses and expands them, the screen scrolls. */
    @Test
    public void cardDetailsToggleAndScroll() throws Exception {
        setTime(12, 0);
        write("results/" + day(0) + ".json", "{" + HANDAHANA + "," + MAHAJANA + "," + MEGA + "}");
        ResultsActivity a = start();
        LinearLayout c = loaded(a);
        // idle advances the main looper; this second lets the card details and the screen's scroll
        // happen before they are checked.
        idle(1000);
        View card = c.getChildAt(1);
        ViewGroup details = card.findViewById(R.id.view_container);
        // The Mahajana card gets two detail views, whose shown texts include the jackpot and both
        // special-number prizes.
        assertEquals(2, details.getChildCount());
        assertShows(details, "Rs. 54,780,320.50", "Rs. 1,000,000", "Rs. 100,000");
        NestedScrollView scroll = a.findViewById(R.id.scrollView);
        // computeScroll advances the scroller by one step, so a smooth scroll started by the
        // screen shows up in scrollY.
        scroll.computeScroll();
        assertTrue(scroll.getScrollY() > 0);
        card.performClick();
        assertEquals(0, details.getChildCount());
        // The second tap comes a second after the first and must bring both detail views back.
        idle(1000);
        card.performClick();
        assertEquals(2, details.getChildCount());
    }

    /** The date and the menu's search open the picker (six months back to yesterday before 22:15); picked days are fetched and shown. */
    @Test
    public void searchByDate() throws Exception {
        setTime(12, 0);
        write("results/" + day(-1) + ".json", "{" + MEGA + "}");
        write("results/" + day(-3) + ".json", "{" + HANDAHANA + "}");
        ResultsActivity a = start();
        LinearLayout c = loaded(a);
        assertShows(c.getChildAt(0), "Mega Power");
        assertEquals("Yesterday", text(a, R.id.day_text));
        DatePickerDialog d = openPicker(a, () -> a.findViewById(R.id.date_text).performClick());
        // At noon the latest day the picker allows is yesterday, since today becomes pickable only
        // from 22:15.
        assertEquals(day(-1), format(d.getDatePicker().getMaxDate()));
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DATE, -1);
        back.add(Calendar.MONTH, -6);
        // The earliest day should be about six months before yesterday; it is checked within four
        // days rather than exactly.
        assertTrue(Math.abs(d.getDatePicker().getMinDate() - back.getTimeInMillis()) < 4 * 86400000L);
        pick(d, -3);
        Fixtures.waitFor(() -> text(a, R.id.date_text).startsWith(day(-3)));
        assertShows(c.getChildAt(0), "Handahana", "Leo");
        // For a picked day that is neither today nor yesterday, the day bar repeats the date bar's
        // text.
        assertEquals(text(a, R.id.date_text), text(a, R.id.day_text));
        pick(openPicker(a, () -> shadowOf(a).clickMenuItem(R.id.search)), -5);
        Fixtures.waitFor(() -> text(a, R.id.date_text).startsWith(day(-5)));
        // No file exists for five days back, so the container holds only the not-available text.
        assertEquals(1, c.getChildCount());
        assertEquals(a.getString(R.string.label_results_not_available), ((TextView) c.getChildAt(0)).getText().toString());
    }

    /** The open picker outlives the screen's recreation (a rotation) with its days, and the pick reaches the new screen. */
    @Test
    public void pickerSurvivesRecreation() throws Exception {
        setTime(12, 0);
        write("results/" + day(-1) + ".json", "{" + MEGA + "}");
        write("results/" + day(-3) + ".json", "{" + HANDAHANA + "}");
        loaded(start());
        openPicker(controllers.get(0).get(), () -> controllers.get(0).get().findViewById(R.id.date_text).performClick());
        // recreate() replaces the activity through the same controller, the way a rotation does;
        // the picker opened on the old screen must show again for the new one.
        ResultsActivity b = controllers.get(0).recreate().get();
        Fixtures.waitFor(() -> text(b, R.id.date_text).startsWith(day(-1)));
        // The latest dialog is the picker shown again for the new screen, still ending at
        // yesterday.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(day(-1), format(d.getDatePicker().getMaxDate()));
        pick(d, -3);
        Fixtures.waitFor(() -> text(b, R.id.date_text).startsWith(day(-3)));
    }

    /** Rule: the 22:15 search limit, yesterday at 22:14 and today from 22:15. */
    @Test
    public void searchLimitAt2215() throws Exception {
        setTime(22, 14);
        ResultsActivity a = start();
        // At 22:14 the screen is inside the window and fetches nothing, so only b, at 22:15, is
        // waited on until it loads. a's picker ends at yesterday and b's at today.
        assertEquals(day(-1), format(openPicker(a, () -> a.findViewById(R.id.date_text).performClick()).getDatePicker().getMaxDate()));
        setTime(22, 15);
        ResultsActivity b = start();
        loaded(b);
        assertEquals(day(0), format(openPicker(b, () -> b.findViewById(R.id.date_text).performClick()).getDatePicker().getMaxDate()));
    }

    /** A newer server version shows the update card and the popup once; cancel keeps it from showing again. */
    @Test
    public void updateNoticeOnce() throws Exception {
        setTime(12, 0);
        // Server version 54 is above the 53 that the equal case below treats as current, so an
        // update card heads the container and a popup follows.
        Fixtures.write("version/latest.txt", "54");
        write("version/info.html", "<p>3.5.8</p>");
        write("results/" + day(0) + ".json", "{" + HANDAHANA + "}");
        LinearLayout c = loaded(start());
        assertEquals(2, c.getChildCount());
        assertShows(c.getChildAt(0), "New update available");
        idle(400);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("New update available", title(popup));
        // Cancel stores saw = yes under the UPDATE preferences; the next screen still shows the
        // card but no longer shows the popup.
        popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("yes", RuntimeEnvironment.getApplication().getSharedPreferences("UPDATE", 0).getString("saw", null));
        c = loaded(start());
        assertShows(c.getChildAt(0), "New update available");
        idle(400);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Rule: versions compare as numbers; 53 (equal) and 9 (below, though "9" > "53" as text) show no update. */
    @Test
    public void noUpdateForSameOrLowerVersion() throws Exception {
        setTime(12, 0);
        write("results/" + day(0) + ".json", "{" + HANDAHANA + "}");
        // As text "9" sorts after "53", but as numbers 9 is below 53; only the numeric order leads
        // to no update here.
        for (String version : new String[]{"53", "9"}) {
            Fixtures.write("version/latest.txt", version);
            LinearLayout c = loaded(start());
            idle(400);
            assertEquals(1, c.getChildCount());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** A failed fetch shows the network error popup; retry fetches again, cancel leaves the screen. */
    @Test
    public void failedFetchRetryAndCancel() throws Exception {
        setTime(12, 0);
        // An empty array in place of the results object serves as the failed fetch.
        write("results/" + day(0) + ".json", "[]");
        ResultsActivity a = start();
        AlertDialog first = networkError();
        // On this popup the negative button retries, so a new network error dialog must appear;
        // that dialog's positive button then closes the screen.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Fixtures.waitFor(() -> ShadowDialog.getLatestDialog() != first && isNetworkError(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }

    /** An error status leaves no progress popup; an answer without daily results shows "not available". */
    @Test
    public void errorStatusAndAnswerWithoutResults() throws Exception {
        setTime(12, 0);
        try {
            // Fixtures.answer sets the reply for the script; restore in finally puts the usual
            // answer back even when an assertion fails.
            Fixtures.answer("getDailyResults.php", 500, "");
            start();
            // After a 500 status the progress dialog must end up dismissed.
            Fixtures.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // An empty object is a valid answer that holds no lottery.
            Fixtures.answer("getDailyResults.php", 200, "{}");
            ResultsActivity a = start();
            LinearLayout c = loaded(a);
            assertEquals(a.getString(R.string.label_results_not_available), ((TextView) c.getChildAt(0)).getText().toString());
        } finally {
            Fixtures.restore("getDailyResults.php");
        }
    }

    /** A screen closed while fetching takes its progress popup along, and the dropped request shows no popup. */
    @Test
    public void closedWhileFetching() throws Exception {
        setTime(12, 0);
        Fixtures.closeWhileFetching("getDailyResults.php", () -> {
            start();
            // closeWhileFetching gets the controller to close; taking it out of the list keeps
            // tearDown from destroying it a second time.
            return controllers.remove(0);
        });
    }

    /** A sheet download first checks the network; without one the network error popup shows. */
    @Test
    public void downloadChecksNetworkFirst() throws Exception {
        setTime(12, 0);
        write("results/" + day(0) + ".json", "{" + HANDAHANA + "}");
        write("sheets/" + day(0) + ".pdf", "%PDF-1.4");
        ResultsActivity a = start();
        loaded(a);
        // Removing the active network means the PDF button must show the network error popup, even
        // though the sheet file exists.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.buttonPdf).performClick();
        networkError();
    }

    private void setTime(int hour, int minute) throws InterruptedException {
        // Waits while the clock is in the last 5 s of a minute, so the minute set next does not
        // roll over while the test runs.
        while (System.currentTimeMillis() % 60000 > 55000) {
            Thread.sleep(200);
        }
        // setTimeOfDay returns the zone it replaced; only the first one is kept, since that is the
        // zone from before the test.
        TimeZone old = Fixtures.setTimeOfDay(hour, minute);
        if (zone == null) {
            zone = old;
        }
    }

    private void write(String path, String content) throws Exception {
        Fixtures.write(path, content);
        written.add(path);
    }

    private ResultsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultsActivity.class).putExtra("lang", "en");
        controllers.add(Robolectric.buildActivity(ResultsActivity.class, intent).setup());
        return controllers.get(controllers.size() - 1).get();
    }

    /**
     * Waits until the container has a child and the latest dialog is no longer showing, the sign
     * of a finished load. ShadowDialog.getLatestDialog must already hold a dialog by then.
     */
    private static LinearLayout loaded(ResultsActivity a) throws InterruptedException {
        LinearLayout c = a.findViewById(R.id.container);
        Fixtures.waitFor(() -> c.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return c;
    }

    /**
     * Dates use yyyy-MM-dd in Locale.US, the form of the data file names and of the start of the
     * date bar.
     */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return format(day.getTimeInMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(millis);
    }

    private static String text(ResultsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(android.app.Dialog d) {
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static boolean isNetworkError(android.app.Dialog d) {
        return d instanceof AlertDialog && d.isShowing()
                && RuntimeEnvironment.getApplication().getString(R.string.network_error_title).equals(title(d));
    }

    private static AlertDialog networkError() throws InterruptedException {
        Fixtures.waitFor(() -> isNetworkError(ShadowDialog.getLatestDialog()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Gives the looper a second, runs the open action, runs any pending tasks, then takes the
     * latest dialog as the picker.
     */
    private static DatePickerDialog openPicker(ResultsActivity a, Runnable open) {
        idle(1000);
        open.run();
        idle(0);
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the picker to the day offset days from today, confirms with the positive button, and
     * runs the tasks that follow.
     */
    private static void pick(DatePickerDialog d, int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /**
     * Each text must equal one whole shown TextView, because matches are bounded by bars: "5" does
     * not match inside "54".
     */
    private static void assertShows(View view, String... texts) {
        String shown = texts(view);
        for (String t : texts) {
            assertTrue(t + " not in " + shown, shown.contains("|" + t + "|"));
        }
    }

    /**
     * Builds |a|b|c| from every shown TextView under the view, depth first; substring(1) drops
     * each child's leading bar so bars are not doubled. A TextView that is not shown adds nothing,
     * and a ViewGroup is walked whatever its visibility; its hidden children are dropped because
     * isShown is false under a hidden parent.
     */
    private static String texts(View view) {
        StringBuilder s = new StringBuilder("|");
        if (view instanceof TextView && view.isShown()) {
            s.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(texts(((ViewGroup) view).getChildAt(i)).substring(1));
            }
        }
        return s.toString();
    }
}
