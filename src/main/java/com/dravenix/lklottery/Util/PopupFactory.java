/*
 * Builds three AlertDialogs for an Activity: a network-error prompt, a no-connectivity prompt, and
 * a new-version prompt that renders release notes as HTML. Each method only creates the dialog, so
 * the caller must still call show() on it. The two network dialogs pass the caller's retry
 * listener straight to a button and cannot be dismissed by a back press or an outside touch. The
 * version dialog can be dismissed, and its buttons record the user's choice in the "UPDATE"
 * preferences file through the static fields.
 */
package com.dravenix.lklottery.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.dravenix.lklottery.R;

public class PopupFactory {

    /**
     * Reassigned on every GetNewVersionPopup call; the version dialog's listeners read editorSaw
     * when clicked, so they write through the editor stored by the most recent call.
     */
    private static SharedPreferences updateSaw;
    private static SharedPreferences.Editor editorSaw;

    public PopupFactory() {
    }

    public static AlertDialog GetNetworkErrorPopup(final Activity activity, DialogInterface.OnClickListener retryClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.network_error_message)
                .setTitle(R.string.network_error_title);

        // Add the buttons
        builder.setNegativeButton(R.string.alert_retry, retryClickListener);
        // The positive slot holds the cancel action: it calls activity.onBackPressed(), leaving
        // the outcome to the activity's own back handling.
        builder.setPositiveButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                activity.onBackPressed();
            }
        });

        AlertDialog dialog = builder.create();
        // With cancelable false, the user has to pick one of the two buttons to close the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    public static AlertDialog GetNetworkUnavailablePopup(final Activity activity, DialogInterface.OnClickListener retryClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Internet connectivity is required for the app to function.")
                .setTitle("Error");

        // Add the buttons
        builder.setNegativeButton("Retry", retryClickListener);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the system Wi-Fi settings screen; the button click also dismisses the
                // dialog, so connectivity is not rechecked unless the caller shows a dialog again.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                activity.startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        return dialog;
    }

    public static AlertDialog GetNewVersionPopup(Activity activity, String version_details) {

        updateSaw = activity.getApplicationContext().getSharedPreferences("UPDATE", Context.MODE_PRIVATE);
        editorSaw = updateSaw.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        View view = null;
        // If inflation or loading throws, the trace is printed and the dialog is still built; when
        // inflation itself fails, view stays null and the dialog has only a title and buttons.
        try {
            view = inflater.inflate(R.layout.dialog_new_version, null);
            WebView webView = view.findViewById(R.id.version_web_view);
            // A null base URL makes the WebView render version_details as inline UTF-8 HTML
            // instead of loading a page.
            webView.loadDataWithBaseURL(null, version_details, "text/html", "UTF-8", null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setView(view);
        builder.setTitle(R.string.new_update);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel stores saw=yes using commit(), which writes synchronously before
                // returning.
                editorSaw.putString("saw", "yes");
                editorSaw.commit();
            }
        });
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Update clears every key in the UPDATE file, not just saw, before leaving for the
                // store.
                editorSaw.clear();
                editorSaw.commit();
                final String appPackageName = activity.getPackageName();
                try {
                    // Tries the market: scheme first; if no activity handles it, the
                    // ActivityNotFoundException branch opens the web listing for the same package
                    // instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        return dialog;
    }



}
