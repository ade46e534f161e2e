/*
 * Drives the results screen's PDF download end to end against the test server. Once confirmed, the
 * card's button starts DownloadService, whose onHandleIntent the tests call directly to save the
 * day's sheet under ResultsActivity.pdfPath. Progress arrives as local broadcasts of a Download,
 * collected in order, with -99 marking a failure or cancel. The cases are a completed download
 * opened through the FileProvider, a sheet missing on the server, an unreachable server, and a
 * cancel from back mid-download. Each test writes its own server files and removes them and the
 * local file afterwards.
 */
package com.dravenix.lklottery.Util;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravenix.lklottery.Activities.ResultsActivity;
import com.dravenix.lklottery.Fixtures;
import com.dravenix.lklottery.Models.DailyResults.BaseModels.Download;
import com.dravenix.lklottery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each MESSAGE_PROGRESS broadcast appends its progress here, so tests can read the first and
     * last values in arrival order.
     */
    private final List<Integer> progress = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progress.add(((Download) intent.getParcelableExtra("download")).getProgress());
        }
    };
    /**
     * Default time zone returned by Fixtures.setTimeOfDay, put back in tearDown.
     */
    private TimeZone zone;
    private String sheet;
    private File file;
    private LocalDate today;

    @Before
    public void setUp() throws Exception {
        zone = Fixtures.setTimeOfDay(12, 0);
        // The flag is static, so a cancel in one test would otherwise carry into the next.
        ResultsActivity.cancelDownload = false;
        // External storage is set two folders above pdfPath, so the download folder lies inside
        // it.
        ShadowEnvironment.setExternalStorageDirectory(new File(ResultsActivity.pdfPath).getParentFile().getParentFile().toPath());
        today = LocalDate.now();
        sheet = "sheets/" + today + ".pdf";
        file = new File(ResultsActivity.pdfPath, today + ".pdf");
        Fixtures.write("version/latest.txt", "1");
        Fixtures.write("results/" + today + ".json", "{}");
        // 120,000 bytes (4 characters times 30000); the first test expects a progress value
        // strictly between 0 and 100 before the final 100.
        Fixtures.write(sheet, "%PDF".repeat(30000));
        // Registered before any download starts, so no progress broadcast is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(ResultsActivity.MESSAGE_PROGRESS));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        Fixtures.delete(sheet);
        Fixtures.delete("results/" + today + ".json");
        file.delete();
    }

    /** Download confirmed, the service saves the sheet with progress and a notification, the card opens it through the FileProvider. */
    @Test
    public void downloadsSheetAndOpensIt() throws Exception {
        ResultsActivity activity = start();
        Button button = activity.findViewById(R.id.buttonPdf);
        assertEquals(app.getString(R.string.download_pdf), button.getText().toString());
        assertEquals(R.drawable.button_pdf_available, shadowOf(button.getBackground()).getCreatedFromResId());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = confirmDownload(button);
        assertEquals(System.getProperty("lklottery.data.url") + sheet, intent.getStringExtra("url"));
        // Runs the download synchronously on the test thread; the local broadcasts it sends are
        // delivered only when the main looper idles on the next line.
        service(intent).onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(progress.get(0) > 0 && progress.get(0) < 100);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The saved file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("lklottery.test.data"), sheet).toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(app.getString(R.string.download_notification_completed_text), notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(notification().contentIntent).getSavedIntent().getAction());
        assertEquals(app.getString(R.string.open_pdf), button.getText().toString());
        assertEquals(R.drawable.button_pdf_downloaded, shadowOf(button.getBackground()).getCreatedFromResId());

        // With the file present, the same button now opens it: a view intent for a content URI of
        // the app's provider with a read grant, not a file path.
        button.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.dravenix.lklottery.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A sheet gone from the server ends the download with -99, a failure notification and the retry state. */
    @Test
    public void failedDownloadShowsRetry() throws Exception {
        Button button = start().findViewById(R.id.buttonPdf);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = confirmDownload(button);
        // Removed after the service was started but before it runs, so the server has no sheet to
        // send.
        Fixtures.delete(sheet);
        service(intent).onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-99), progress);
        assertEquals(app.getString(R.string.download_notification_failure_text), notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertRetry(button);
    }

    /** A request that can't reach the server ends with -99 too, so the screen leaves the downloading state. */
    @Test
    public void unreachableServerReportsFailure() {
        String dataUrl = System.getProperty("lklottery.data.url");
        // Nothing is expected to listen on localhost port 1; the property is restored in finally
        // so later tests reach the server again.
        System.setProperty("lklottery.data.url", "http://localhost:1/");
        try {
            // The intent is built directly with no screen, so only the progress broadcast is
            // checked.
            Intent intent = new Intent(app, DownloadService.class).putExtra("url", "http://localhost:1/" + sheet);
            service(intent).onHandleIntent(intent);
        } finally {
            System.setProperty("lklottery.data.url", dataUrl);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-99), progress);
    }

    /** Back during a download asks to cancel; yes stops the service, which deletes the partial file and reports -99. */
    @Test
    public void backCancelsDownload() throws Exception {
        ResultsActivity activity = start();
        Button button = activity.findViewById(R.id.buttonPdf);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = confirmDownload(button);
        DownloadService service = service(intent);
        // A second thread runs the download so this thread can press back while it is still
        // writing.
        Thread download = new Thread(() -> service.onHandleIntent(intent));
        download.start();
        // Waits until the partial file has bytes, so the cancel lands mid-download.
        Fixtures.waitFor(() -> file.length() > 0);
        activity.onBackPressed();
        yes();
        assertTrue(ResultsActivity.cancelDownload);
        // Joins the download thread so its final -99 broadcast is queued before the looper idles.
        download.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(-99, (int) progress.get(progress.size() - 1));
        assertRetry(button);
    }

    /**
     * Retry state: the cancel_download text and the failed-download background.
     */
    private void assertRetry(Button button) {
        assertEquals(app.getString(R.string.cancel_download), button.getText().toString());
        assertEquals(R.drawable.button_pdf_download_failed, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /**
     * Clicks the PDF button, confirms the dialog and returns the service intent the app started,
     * or null if it started none.
     */
    private Intent confirmDownload(Button button) {
        button.performClick();
        yes();
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Created but not started; tests call onHandleIntent themselves to choose the thread it runs
     * on.
     */
    private DownloadService service(Intent intent) {
        return Robolectric.buildService(DownloadService.class, intent).create().get();
    }

    /**
     * The download notification, posted under id 0.
     */
    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /**
     * Presses the positive button of the latest dialog, then idles so its click effects run.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the results screen in English and waits until the download card shows, which needs
     * today's results from the server.
     */
    private ResultsActivity start() throws Exception {
        Intent intent = new Intent(app, ResultsActivity.class).putExtra("lang", "en");
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        Fixtures.waitFor(() -> activity.findViewById(R.id.pdf_download_layout).isShown());
        return activity;
    }
}
