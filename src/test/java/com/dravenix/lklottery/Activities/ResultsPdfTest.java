/*
 * Robolectric tests of the results screen's PDF card: the button text and background it shows for
 * the sheet's state and the time of day, the storage permissions its download and open paths
 * request, and the preference that hides it. Each test first calls at(), which fixes the local
 * clock, writes the day's server data and fills the zone, today and file fields; tearDown depends
 * on those fields being set. start() then launches ResultsActivity in English and waits until the
 * day text is filled, so the day's results have arrived.
 */
package com.dravenix.lklottery.Activities;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravenix.lklottery.Fixtures;
import com.dravenix.lklottery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.LocalDate;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsPdfTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TimeZone zone;
    private LocalDate today;
    private File file;

    @Before
    public void setUp() {
        // Makes the emulated external storage root the directory two levels above
        // ResultsActivity.pdfPath, so that pdfPath lies inside the storage Robolectric reports.
        ShadowEnvironment.setExternalStorageDirectory(new File(ResultsActivity.pdfPath).getParentFile().getParentFile().toPath());
    }

    @After
    public void tearDown() {
        // Puts back the zone that at() replaced, then removes every file a test may have written;
        // deleting a file that is absent just returns false.
        TimeZone.setDefault(zone);
        Fixtures.delete("results/" + today + ".json");
        Fixtures.delete("results/" + today.minusDays(1) + ".json");
        Fixtures.delete("sheets/" + today + ".pdf");
        file.delete();
    }

    /** No sheet outside 21:30-22:30 shows not available; a sheet in pdfPath shows open; RESULT/download=false hides the card. */
    @Test
    public void cardShowsSheetState() throws Exception {
        // 12:00 falls outside 21:30 to 22:30, so a sheet missing from pdfPath reads as not
        // available.
        at(12, 0);
        assertButton(start(), R.string.no_pdf, R.drawable.button_pdf_not_available);
        // An empty file named after today in pdfPath is enough for a newly started screen to offer
        // opening it.
        file.getParentFile().mkdirs();
        file.createNewFile();
        assertButton(start(), R.string.open_pdf, R.drawable.button_pdf_downloaded);
        // commit() writes the preference synchronously, so the next start() already reads download
        // as false.
        app.getSharedPreferences("RESULT", 0).edit().putBoolean("download", false).commit();
        assertEquals(View.GONE, start().findViewById(R.id.pdf_download_layout).getVisibility());
    }

    /** Between 21:30 and 22:30 a missing sheet of the latest day is awaited, of a searched day not available. */
    @Test
    public void awaitsSheetOnlyForLatestDayInWindow() throws Exception {
        // 22:20 lies inside the window, so today's missing sheet is awaited.
        at(22, 20);
        ResultsActivity activity = start();
        assertButton(activity, R.string.await_pdf, R.drawable.button_pdf_waiting);
        LocalDate yesterday = today.minusDays(1);
        Fixtures.write("results/" + yesterday + ".json", "{}");
        // The month is passed zero-based, as DatePickerDialog reports it, hence getMonthValue() -
        // 1.
        activity.onDateSet(null, yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        TextView date = activity.findViewById(R.id.date_text);
        // The date text starting with yesterday's ISO date shows that the searched day's results
        // have loaded.
        Fixtures.waitFor(() -> date.getText().toString().startsWith(yesterday.toString()));
        assertButton(activity, R.string.no_pdf, R.drawable.button_pdf_not_available);
    }

    /** Storage permissions are asked for, write before a confirmed download, read before opening; each grant goes on. */
    @Test
    public void downloadAndOpenAskForPermissions() throws Exception {
        at(12, 0);
        // The sheet exists only in the server data and not in pdfPath, so a click leads to the
        // download dialog.
        Fixtures.write("sheets/" + today + ".pdf", "%PDF");
        ResultsActivity activity = start();
        activity.findViewById(R.id.buttonPdf).performClick();
        assertEquals(app.getString(R.string.download_dialog_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's positive click posted, including the permission request.
        shadowOf(Looper.getMainLooper()).idle();
        assertGrantedRequest(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, ResultsActivity.PERMISSION_REQUEST_CODE_WRITE);
        // Once write access is granted, the download service is started with the data URL plus the
        // sheet's path.
        assertEquals(System.getProperty("lklottery.data.url") + "sheets/" + today + ".pdf",
                shadowOf(app).getNextStartedService().getStringExtra("url"));

        // With the sheet now in pdfPath, a freshly started screen's click opens it instead of
        // downloading.
        file.getParentFile().mkdirs();
        file.createNewFile();
        activity = start();
        activity.findViewById(R.id.buttonPdf).performClick();
        assertGrantedRequest(activity, Manifest.permission.READ_EXTERNAL_STORAGE, ResultsActivity.PERMISSION_REQUEST_CODE_READ);
        // Opening goes through an ACTION_VIEW intent whose content URI comes from the app's
        // provider authority.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.dravenix.lklottery.provider", view.getData().getAuthority());
    }

    /**
     * Reads today only after the zone change, so it matches the day the app sees; the returned old
     * zone is kept for tearDown.
     */
    private void at(int hour, int minute) throws Exception {
        zone = Fixtures.setTimeOfDay(hour, minute);
        today = LocalDate.now();
        file = new File(ResultsActivity.pdfPath, today + ".pdf");
        Fixtures.write("version/latest.txt", "1");
        Fixtures.write("results/" + today + ".json", "{}");
    }

    private ResultsActivity start() throws Exception {
        Intent intent = new Intent(app, ResultsActivity.class).putExtra("lang", "en");
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        TextView day = activity.findViewById(R.id.day_text);
        Fixtures.waitFor(() -> day.length() > 0);
        return activity;
    }

    private void assertButton(ResultsActivity activity, int text, int background) {
        Button button = activity.findViewById(R.id.buttonPdf);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pdf_download_layout).getVisibility());
        assertEquals(app.getString(text), button.getText().toString());
        assertEquals(background, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /**
     * Checks that the last request asked for exactly this one permission with this code, then
     * grants it and delivers the result, so the activity goes on as if the user had allowed it.
     */
    private static void assertGrantedRequest(ResultsActivity activity, String permission, int code) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(code, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }
}
