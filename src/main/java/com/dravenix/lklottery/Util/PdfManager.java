package com.dravenix.lklottery.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dravenix.lklottery.R;

import java.io.File;

/**
 * Opens a downloaded result sheet in a PDF viewer through the app's FileProvider.
 */
public class PdfManager {

    private Activity activity;

    public PdfManager(Activity activity) {
        this.activity = activity;
    }

    public void openResultsPdf(File file) {
        // The same authority DownloadService uses for its notification's tap action.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_to_open, Toast.LENGTH_LONG).show();
        }
    }
}
