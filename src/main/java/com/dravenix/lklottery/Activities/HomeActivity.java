/*
 * Main menu screen: it shows large advertisements and three buttons that open the results, jackpot
 * and info screens, reporting each click to both Google Analytics and Firebase. onCreate first
 * settles whether Sinhala is available, then derives the language code from stored preferences,
 * builds the buttons, and fetches or waits for the large advertisements. Language and Sinhala
 * state persist in the LANG and SINHALA preference files. A pending push message stored in the
 * PUSH file is shown as a dialog shortly after creation.
 */
package com.dravenix.lklottery.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dravenix.lklottery.LKLotteryApplication;
import com.dravenix.lklottery.Managers.AdvertisementManager;
import com.dravenix.lklottery.Models.Advertisements.LargeAdd;
import com.dravenix.lklottery.R;
import com.dravenix.lklottery.Util.FirebaseAnalyticsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseAdvertisementActivity {

    /**
     * Category, action and label strings shared by the Google Analytics hit and the Firebase event
     * sent for each button click.
     */
    public static final String ACTION_HOMESCREEN_BUTTON = "Home Screen Button";
    public static final String LABEL_RESULTS = "Results";
    public static final String LABEL_JACKPOTS = "Jackpots";
    public static final String LABEL_INFO = "Info";
    public static final String CATEGORY_CLICK = "Click";

    private Tracker mTracker;

    private SharedPreferences langSettings;
    private SharedPreferences.Editor editor;
    /**
     * Language code: si, ta or en once languageCheck has run. It is forwarded as the lang extra to
     * the results and jackpot screens.
     */
    private String lang;

    private SharedPreferences sinhalaCheck;
    private SharedPreferences.Editor siEditor;
    /**
     * Whether Sinhala is treated as available; false unless checkSinhalaHave sets it.
     */
    private boolean sinhalaHave;

    private SharedPreferences pushNotify;
    private SharedPreferences.Editor pushEditor;

    private FirebaseAnalyticsManager firebaseAnalyticsManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    private RelativeLayout updatesLayout;

    @Override
    protected int getAdvertisementType() {
        // Makes the inherited pager load the large advertisement set.
        return LARGE_ADD;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before languageCheck, which reads sinhalaHave to choose a default when no
        // language is stored.
        checkSinhalaHave();
        languageCheck();
        // The click handlers use mTracker and firebaseAnalyticsManager, which are assigned further
        // down; they are read only when a button is tapped, after onCreate returns.
        initComponents();
        loadAdvertisements();

        mTracker = ((LKLotteryApplication) this.getApplication()).getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        // Only schedules the dialog; it appears 600 ms later, once onCreate has returned.
        showNotification(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalyticsManager = new FirebaseAnalyticsManager(mFirebaseAnalytics);
    }

    private void initComponents(){
        final View resultsLayout = findViewById(R.id.results);
        // Every button layout uses the same child ids, so each icon and text is looked up inside
        // its own container.
        ImageView resultsIcon = resultsLayout.findViewById(R.id.home_image);
        resultsIcon.setImageResource(R.mipmap.calendar);
        resultsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEventInfo(CATEGORY_CLICK, ACTION_HOMESCREEN_BUTTON, LABEL_RESULTS);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_HOMESCREEN_BUTTON, LABEL_RESULTS);
                Intent intent = new Intent(HomeActivity.this, ResultsActivity.class);
                // Passes the language code resolved by languageCheck; the info screen is started
                // without it.
                intent.putExtra( "lang", lang );
                startActivity(intent);
        }
        });
        TextView resultsText = resultsLayout.findViewById( R.id.home_text );
        resultsText.setText( R.string.results );

        final View jackpotLayout = findViewById(R.id.jackpot);
        ImageView jackpotIcon = jackpotLayout.findViewById(R.id.home_image);
        jackpotIcon.setImageResource(R.mipmap.trophy);
        jackpotIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEventInfo(CATEGORY_CLICK, ACTION_HOMESCREEN_BUTTON, LABEL_JACKPOTS);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_HOMESCREEN_BUTTON, LABEL_JACKPOTS);
                Intent intent = new Intent(HomeActivity.this, JackpotActivity.class);
                intent.putExtra( "lang", lang );
                startActivity(intent);
            }
        });
        TextView jackpotText = jackpotLayout.findViewById( R.id.home_text );
        jackpotText.setText( R.string.jackpots );

        final View infoLayout = findViewById(R.id.info);
        ImageView infoIcon = infoLayout.findViewById(R.id.home_image);
        infoIcon.setImageResource(R.mipmap.info);
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEventInfo(CATEGORY_CLICK, ACTION_HOMESCREEN_BUTTON, LABEL_INFO);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_HOMESCREEN_BUTTON, LABEL_INFO);
                startActivity(new Intent(HomeActivity.this, InfoActivity.class));
            }
        });
        TextView infoText = infoLayout.findViewById( R.id.home_text );
        infoText.setText( R.string.info );

        TextView sloganText = findViewById( R.id.slogan_text );
        sloganText.setText( R.string.app_slogan );
        updatesLayout = findViewById(R.id.updates_layout);
    }

    private void loadAdvertisements(){
        // The manager is created in the application's onCreate, which runs before any activity, so
        // it exists here; its large advertisements may still be downloading.
        AdvertisementManager advertisementManager = ((LKLotteryApplication) getApplication()).getAdvertisementManager();
        LargeAdd largeAdds = advertisementManager.getLargeAdds();
        // Null means the download has not finished, so the activity subscribes and waits for the
        // LargeAdd event instead.
        if( largeAdds != null ){
            displayAdvertisement(largeAdds);
        }else{
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because it updates views. It unregisters after the first event,
     * so a later LargeAdd post does not refill the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLargeAddsDownloadComplete(final LargeAdd largeAdd) {
        displayAdvertisement(largeAdd);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed before the advertisement event arrives.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends one Google Analytics event hit; mTracker must already have been set by onCreate.
     */
    private void sendEventInfo( String category, String action, String label  ){
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory( category )
                .setAction(action)
                .setLabel( label )
                .build());
    }


    private void languageCheck() {
        langSettings = HomeActivity.this.getSharedPreferences("LANG", Context.MODE_PRIVATE);
        editor = langSettings.edit();
        try {
            // A stored si or ta is used as is; any other stored value gives en.
            if (langSettings.contains("LANG")) {
                if (langSettings.getString("LANG", "").equals("si")) {
                    lang = "si";
                } else if (langSettings.getString("LANG", "").equals("ta")) {
                    lang = "ta";
                } else {
                    lang = "en";
                }
            } else {
                // First run only: the default follows sinhalaHave and is saved with commit, which
                // writes synchronously, so later creations take the branch above.
                if (sinhalaHave) {
                    lang = "si";
                    editor.putString("LANG", "si");
                    editor.commit();
                } else {
                    lang = "en";
                    editor.putString("LANG", "en");
                    editor.commit();
                }

                // The OneSignal lang tag is sent only when the default is first chosen, not on
                // every launch.
                OneSignal.sendTag("lang", lang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SplashActivity.launched marks a launch through the splash screen: the check is recomputed and
     * stored. Any other creation reads the stored value, and a missing value leaves sinhalaHave
     * false. Clearing the flag makes later creations reuse the stored result.
     */
    private void checkSinhalaHave() {
        sinhalaCheck = HomeActivity.this.getSharedPreferences("SINHALA", Context.MODE_PRIVATE);
        siEditor = sinhalaCheck.edit();
        if (SplashActivity.launched) {
            sinhalaHave = checkSinhala();
            siEditor.putBoolean("SINHALA", sinhalaHave);
            siEditor.commit();
        } else {
            if (sinhalaCheck.contains("SINHALA")) {
                sinhalaHave = sinhalaCheck.getBoolean("SINHALA", true);
            }
        }
        SplashActivity.launched = false;
    }


    /**
     * Public because the application class calls it from attachBaseContext. It scans the available
     * locales for language si with country lk, ignoring case. If any exception is thrown, the
     * result is false.
     */
    public boolean checkSinhala() {
        try {
            boolean contains = false;
            Locale[] locales = Locale.getAvailableLocales();

            for (Locale loc : locales) {
                String language = loc.getLanguage();
                String country = loc.getCountry();
                System.out.println("RR: " + language + " " + country);
                if (("si".equals(language.toLowerCase())) & ("lk".equals(country.toLowerCase()))) {
                    contains = true;
                    break;
                }
            }


            // On API 21 and above the result is true whatever the scan found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                if (!contains) {
                    contains = true;
                }
            if (contains)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showNotification(final Context context) {
        pushNotify = getSharedPreferences("PUSH", Context.MODE_PRIVATE);
        pushEditor = pushNotify.edit();
        // A stored body marks a pending push message; the title defaults to an empty string when
        // absent.
        if (pushNotify.contains("body")) {
            final String title = pushNotify.getString("title", "");
            final String msg = pushNotify.getString("body", "No New Notifications");

            // A Handler created here uses the thread running onCreate, so the dialog is built on
            // the main thread 600 ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle(title);
                    // Message
                    builder.setMessage(msg);
                    // The dialog cannot be cancelled, so the only way out is Got It, which clears
                    // the stored message. Until then the message stays stored and shows again on
                    // the next creation.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Got It",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // clear empties the whole PUSH file, title included, so no
                                    // dialog appears on the next creation; apply writes in the
                                    // background.
                                    pushEditor.clear();
                                    pushEditor.apply();
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }, 600);
        }
    }

}
