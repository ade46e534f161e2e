/*
 * Downloads one results PDF per intent on the IntentService worker thread and reports progress in
 * two ways: a local broadcast carrying a Download object, and a notification under id 0 that keeps
 * updating. onHandleIntent posts the notification, then initDownload fetches the file
 * synchronously through Retrofit and downloadFile streams it into ResultsActivity.pdfPath, reading
 * the static ResultsActivity.cancelDownload flag before each chunk. Completion is signalled with
 * progress 100 and a notification that opens the PDF. Failure or cancellation is signalled with
 * progress -99. pdfFileName and totalFileSize are set during the download and read later by the
 * notification code.
 */
package com.dravenix.lklottery.Util;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravenix.lklottery.Activities.ResultsActivity;
import com.dravenix.lklottery.Api.IApiEndpoints;
import com.dravenix.lklottery.Models.DailyResults.BaseModels.Download;
import com.dravenix.lklottery.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class DownloadService extends IntentService {

    private NotificationChannel channel;

    /**
     * The builder and the channel must use this same id. On Android 8 and later, a notification
     * posted to a channel that does not exist is not shown.
     */
    String NOTIFICATION_CHANNEL_ID = "pdf_download_channel_id";

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    private String pdfFileName;
    /**
     * Total size in whole megabytes, truncated. It is kept in a field because sendNotification
     * shows it in the text.
     */
    private int totalFileSize;


    public DownloadService() {
        super("Download Service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Set first because createNotificationChannel uses it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationBuilder =  new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getResources().getString(R.string.download_notification_title))
                .setContentText(getResources().getString(R.string.download_notification_text))
                .setAutoCancel(true);

        createNotificationChannel();
        // Every update uses id 0, so each one replaces the same notification instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
        // The intent must carry the full file URL as the url extra. Its base part is stripped in
        // initDownload.
        initDownload(intent.getStringExtra("url"));
    }

    private void createNotificationChannel()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "pdf_channel",
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription("pdf_channel_description");
            notificationManager.createNotificationChannel(channel);
        }
    }


    private void initDownload(String fileUrl) {
        // Retrofit requires the base URL to end with a slash. The same string is also cut from the
        // file URL below, so both must be written alike for the replace to leave a relative path.
        String baseUrl = System.getProperty("lklottery.data.url", "http://results-host.example/api/data/");
        IApiEndpoints apiEndpoints = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .build()
                .create(IApiEndpoints.class);

        // The endpoint takes the path relative to the base URL
        Call<ResponseBody> downloadCall = apiEndpoints.downloadFile(fileUrl.replace(baseUrl, ""));

        try {
            // execute runs the request on this worker thread and blocks. For a non-success
            // response, body returns null; downloadFile then fails on it and reports failure from
            // its own catch.
            ResponseBody responseBody = downloadCall.execute().body();
            downloadFile(responseBody, getFileName(fileUrl));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            // The screen waits for a result, so a request that fails is reported like a failed
            // download.
            onDownloadFailure();
        }
    }

    private String getFileName(String fileUrl) {
        // Takes the text after the last slash, so ".../pdf/result.pdf" gives "result.pdf". With no
        // slash, the whole string is used. The name is kept in pdfFileName for
        // notificationTapAction.
        pdfFileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
        return pdfFileName;
    }

    private void downloadFile(ResponseBody body, String fileName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File downloadedFile = null;

        try {
            byte[] buffer = new byte[4096];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = new BufferedInputStream(body.byteStream(), 8192);
            // mkdirs creates the folder if it is missing and does nothing if it already exists.
            File pdfFilePath = new File(ResultsActivity.pdfPath);
            pdfFilePath.mkdirs();
            downloadedFile = new File(pdfFilePath, fileName);
            outputStream = new FileOutputStream(downloadedFile);

            long startConnectionTime = System.currentTimeMillis();
            int timeCount = 1;

            // The cancel flag is read before each chunk, so a cancel takes effect within one
            // chunk.
            while (!ResultsActivity.cancelDownload) {
                int read = inputStream.read(buffer);

                if (read == -1)
                    break;

                try {
                    // Each chunk waits 40 ms, so with 4096-byte reads the download runs at no more
                    // than about 100 KB per second (4096 bytes / 0.04 s = 102400 bytes per
                    // second).
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fileSizeDownloaded += read;
                // Sizes are in megabytes and progress is in percent. With a content length of
                // 5242880 bytes and 1048576 bytes read, totalFileSize is 5, currentFileSize is 1.0
                // and progress is 20.
                totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));
                double currentFileSize = fileSizeDownloaded / (Math.pow(1024, 2));
                int progress = (int) ((fileSizeDownloaded * 100) / fileSize);

                long currentTime = System.currentTimeMillis() - startConnectionTime;
                Download download = new Download();
                download.setTotalFileSize(totalFileSize);

                // Report progress at most about once per second
                if (currentTime > (1000 * timeCount)) {
                    download.setCurrentFileSize((int) Math.round(currentFileSize));
                    download.setProgress(progress);
                    sendNotification(download);
                    // timeCount rises by only one per report, so after a stall the next few chunks
                    // each send a report until it catches up. For example, with timeCount 2 and a
                    // stall to 5.5 s, four reports go out in a row.
                    timeCount++;
                }

                // The chunk is written after the progress report, so a reported size can be at
                // most one chunk ahead of what is on disk.
                outputStream.write(buffer, 0, read);
            }

            // On cancel, the partial file is deleted and failure is reported before the streams
            // are flushed and closed below.
            if(ResultsActivity.cancelDownload) {
                downloadedFile.delete();
                onDownloadFailure();
            }
            else {
                onDownloadComplete();
            }

            outputStream.flush();

            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            // Any exception, including one from flush or close, closes the streams, deletes the
            // file and reports failure.
            try {
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            if (downloadedFile != null) {
                downloadedFile.delete();
            }
            onDownloadFailure();
        }
    }

    private void sendNotification(Download download) {
        // Receivers get the Download first. The notification then shows the download text followed
        // by a size such as 1/5 MB.
        sendIntent(download);

        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText(getResources().getString(R.string.download_notification_text)
                +" "+
                download.getCurrentFileSize() + "/" + totalFileSize + " MB");

        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendIntent(Download download) {
        // Receivers must register for the message_progress action and read the download extra.
        // LocalBroadcastManager delivers only inside this app.
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }

    private void onDownloadComplete() {
        Download download = new Download();
        download.setProgress(100);
        sendIntent(download);

        // Cancelling and reposting id 0 swaps the progress notification for the finished one.
        // setProgress with max 0 removes the progress bar.
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0,0,false);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        notificationBuilder.setContentText(getResources().getString(R.string.download_notification_completed_text));

        // Relies on pdfFileName having been set by getFileName for this download.
        notificationTapAction();

        notificationManager.notify(0, notificationBuilder.build());
    }

    private void onDownloadFailure() {
        Download download = new Download();
        // -99 is the failure value receivers check for, and a cancelled download also ends here.
        download.setProgress(-99);
        sendIntent(download);

        notificationManager.cancel(0);
        notificationBuilder.setProgress(0,0,false);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        notificationBuilder.setContentText(getResources().getString(R.string.download_notification_failure_text));
        notificationBuilder.setAutoCancel(true);

        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(0);
    }

    private void notificationTapAction() {
        File pdfFilePath = new File(ResultsActivity.pdfPath, pdfFileName);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The authority is the package name plus .provider and must match the FileProvider entry
        // in the manifest. The file must lie under a path that provider shares, or getUriForFile
        // throws IllegalArgumentException.
        Uri pdfPath = FileProvider.getUriForFile(DownloadService.this, getApplicationContext().getPackageName() + ".provider", pdfFilePath);
        intent.setDataAndType(pdfPath, "application/pdf");
        // Lets the app that opens the PDF read it through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this,0,intent,0);

        notificationBuilder.setContentIntent(pendingIntent).setAutoCancel(true);
    }
}
