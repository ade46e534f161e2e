/*
 * Runs the settings and info screen, where the user picks the app language, toggles result-sheet
 * downloads and opens the rate, share and Facebook actions. The chosen language code is stored
 * under "LANG" in the "LANG" preferences. It is applied through LanguageHelper, and the screen's
 * labels are then refreshed in place. The download toggle is stored under "download" in the
 * "RESULT" preferences. Each tap is logged to both the Google Analytics tracker and the Firebase
 * manager. On back, the language captured at launch is compared with the one now chosen, and a
 * difference restarts the app at HomeActivity so every screen picks up the new locale.
 */
package com.dravenix.lklottery.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dravenix.lklottery.LKLotteryApplication;
import com.dravenix.lklottery.R;
import com.dravenix.lklottery.Util.FirebaseAnalyticsManager;
import com.dravenix.lklottery.Util.LanguageHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

public class InfoActivity extends BaseActivity implements View.OnClickListener {

    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAnalyticsManager firebaseAnalyticsManager;

    public static final String ACTION_LANGUAGE_SELECTOR = "Language Selector";
    public static final String ACTION_RATE_AND_SOCIAL = "Rate & Social";
    public static final String LABEL_ENGLISH = "English";
    public static final String LABEL_SINHALA = "Sinhala";
    public static final String LABEL_TAMIL = "Tamil";
    public static final String CATEGORY_CLICK = "Click";
    public static final String LABEL_RATE = "Rate";
    public static final String LABEL_SHARE = "Share";
    public static final String LABEL_LIKE = "Like";

    private Button btnEnglish, btnSinhala, btnTamil;
    private SwitchCompat switchDownload;
    private TextView downloadPdfText;
    /**
     * currentLang is the language read when the screen opened, and defLang is the one last applied
     * by setLanguage; onBackPressed compares the two.
     */
    private String currentLang, defLang;
    private SharedPreferences langSettings, downloadResultSheet, sinhalaCheck;
    private SharedPreferences.Editor editor, sheetEditor;
    /**
     * Defaults to false and becomes true only when the "SINHALA" preference holds true, so a
     * missing key is treated as no Sinhala support.
     */
    private boolean sinhalaHave;

    private TextView rateTxt, shareTxt, likeTxt, viaSmsTxt, regLotTxt, dialogHutchTxt, taxTxt, smsRequest,
            displaySheetTxt, displaySheetInfoTxt;
    private ScrollView scrollView;

    public static String FACEBOOK_URL = "https://www.facebook.com/examplepage/";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";

    /**
     * Timestamp in elapsed-realtime milliseconds of the last accepted Sinhala warning tap; it is
     * kept apart from mLastSocialClickTime so the two throttles do not block each other.
     */
    private long mLastClickTime = 0;

    /**
     * One timestamp shared by the rate, like and share actions, so a rate tap at 5000 ms blocks a
     * share tap at 6000 ms.
     */
    private long mLastSocialClickTime = 0;

    private Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Obtain the shared Tracker instance.
        LKLotteryApplication application = (LKLotteryApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mTracker.enableAutoActivityTracking(true);

        // Get the current language from LanguageHelper
        currentLang = LanguageHelper.getLanguage(InfoActivity.this);

        //check if sinhala is available in device
        checkSinhalaHave();

        initComponents();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The manager is created after initComponents has attached listeners that use it; this
        // works because those listeners can only fire after onCreate returns.
        firebaseAnalyticsManager = new FirebaseAnalyticsManager(mFirebaseAnalytics);
    }

    private void initComponents() {
        langSettings = getSharedPreferences("LANG", Context.MODE_PRIVATE);
        editor = langSettings.edit();
        downloadResultSheet = getSharedPreferences("RESULT", Context.MODE_PRIVATE);
        sheetEditor = downloadResultSheet.edit();
        scrollView = findViewById(R.id.info_scrollview);
        btnEnglish = findViewById(R.id.btn_english);
        btnSinhala = findViewById(R.id.btn_sinhala);
        btnTamil = findViewById(R.id.btn_tamil);
        switchDownload = findViewById(R.id.download_switch);
        downloadPdfText = findViewById(R.id.download_switch_txt);

        // Without device Sinhala support, the button gets a bundled asset typeface so its label
        // can render, plus an error marker. This is also the only place font is set, and
        // noSinhalaToast needs it for Sinhala text.
        if (!sinhalaHave){
            font = Typeface.createFromAsset(getAssets(), "FMBindumathi-x.ttf");
            btnSinhala.setTypeface(font);
            btnSinhala.setText("සිංහල");
            btnSinhala.setError("");
        }

        rateTxt = findViewById(R.id.rate_txt);
        shareTxt = findViewById(R.id.share_txt);
        likeTxt = findViewById(R.id.like_txt);
        viaSmsTxt = findViewById(R.id.via_sms_txt);
        regLotTxt = findViewById(R.id.reg_lot_txt);
        dialogHutchTxt = findViewById(R.id.dialog_hutch_txt);
        taxTxt = findViewById(R.id.tax_txt);
        smsRequest = findViewById(R.id.sms_request);
        displaySheetTxt = findViewById(R.id.display_sheet_txt);
        displaySheetInfoTxt = findViewById(R.id.display_sheet_info_txt);
        findViewById(R.id.rate_button).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.like_button).setOnClickListener(this);
        findViewById(R.id.rate_txt_layout).setOnClickListener(this);
        findViewById(R.id.share_txt_layout).setOnClickListener(this);
        findViewById(R.id.like_txt_layout).setOnClickListener(this);

        // Fills the labels and highlights the stored or default language before any listener is
        // attached.
        changeLanguage();
        // Restores the switch before its listener is attached, so this initial setChecked does not
        // write the preference back.
        changeResultDownloadState();

        btnEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("LANG", "en");
                // commit writes synchronously, so changeLanguage reads the new value right after;
                // OneSignal then gets defLang as just set by changeLanguage.
                editor.commit();
                changeLanguage();
                OneSignal.sendTag("lang", defLang);
                sendEventInfo(CATEGORY_CLICK, ACTION_LANGUAGE_SELECTOR, LABEL_ENGLISH);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_LANGUAGE_SELECTOR, LABEL_ENGLISH);
            }
        });

        btnSinhala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("LANG", "si");
                editor.commit();
                changeLanguage();
                OneSignal.sendTag("lang", defLang);
                sendEventInfo(CATEGORY_CLICK, ACTION_LANGUAGE_SELECTOR, LABEL_SINHALA);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_LANGUAGE_SELECTOR, LABEL_SINHALA);
                // The language switch and its logging have already run at this point; only the
                // warning toast is throttled and limited to devices without Sinhala support.
                if(!sinhalaHave){

                    // Preventing multiple clicks, using threshold of 3 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    noSinhalaToast("ඔබගේ උපාංගය සිංහල භාෂාව සඳහා සහාය නොදැක්විය හැක", true);
                }
            }
        });

        btnTamil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("LANG", "ta");
                editor.commit();
                changeLanguage();
                OneSignal.sendTag("lang", defLang);
                sendEventInfo(CATEGORY_CLICK, ACTION_LANGUAGE_SELECTOR, LABEL_TAMIL);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_LANGUAGE_SELECTOR, LABEL_TAMIL);
            }
        });

        switchDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sheetEditor.putBoolean("download", isChecked);
                // Persists the new state at once; changeResultDownloadState reads it back with a
                // default of true.
                sheetEditor.commit();

            }
        });

    }

    private void checkSinhalaHave(){
        sinhalaCheck = getSharedPreferences("SINHALA", Context.MODE_PRIVATE);
        // The key is checked first so that an absent key leaves sinhalaHave at its false default,
        // rather than taking the getBoolean default of true.
        if(sinhalaCheck.contains("SINHALA")){
            sinhalaHave = sinhalaCheck.getBoolean("SINHALA", true);
        }
    }

    /**
     * Shows a long, centred toast with a custom layout; the sinhala flag applies the asset
     * typeface, which is only non-null when the device lacks Sinhala support.
     */
    private void noSinhalaToast(String text, boolean sinhala){
        // Get the application context
        Context context = getApplicationContext();
        // Inflate the custom toast layout
        LayoutInflater inflater = getLayoutInflater();
        View customToastRoot = inflater.inflate(R.layout.no_sinhala_custom_toast, null);
        TextView toastText = customToastRoot.findViewById(R.id.textView1);
        if (sinhala){
            toastText.setTypeface(font);
        }
        toastText.setText(text);
        Toast toast = new Toast(context);
        toast.setView(customToastRoot);
        // Toast will display on center of the screen
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rate_button:
            case R.id.rate_txt_layout:
                // Preventing multiple clicks, using threshold of 3 seconds
                if (SystemClock.elapsedRealtime() - mLastSocialClickTime < 3000) {
                    return;
                }
                mLastSocialClickTime = SystemClock.elapsedRealtime();

                // Tries the Play Store app's market URI first; if no activity can handle it, the
                // same package id is opened as a web URL.
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                sendEventInfo(CATEGORY_CLICK, ACTION_RATE_AND_SOCIAL, LABEL_RATE);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_RATE_AND_SOCIAL, LABEL_RATE);
                break;
            case R.id.like_button:
            case R.id.like_txt_layout:
                // Preventing multiple clicks, using threshold of 3 seconds
                if (SystemClock.elapsedRealtime() - mLastSocialClickTime < 3000) {
                    return;
                }
                mLastSocialClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = getFacebookPageURL(this);
                intent.setData(Uri.parse(facebookUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try{
                        Intent intentNew = new Intent(Intent.ACTION_VIEW);
                        intentNew.setData(Uri.parse(FACEBOOK_URL));
                        startActivity(intentNew);
                    } catch (Exception e2){
                        noSinhalaToast(getResources().getString(R.string.no_app_to_open), false);
                    }
                } catch (Exception e){
                    try{
                        Intent intentNew = new Intent(Intent.ACTION_VIEW);
                        intentNew.setData(Uri.parse(FACEBOOK_URL));
                        startActivity(intentNew);
                    } catch (Exception e2){
                        noSinhalaToast(getResources().getString(R.string.no_app_to_open), false);
                    }
                }
                // Logged whether or not an app was found to open the page.
                sendEventInfo(CATEGORY_CLICK, ACTION_RATE_AND_SOCIAL, LABEL_LIKE);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_RATE_AND_SOCIAL, LABEL_LIKE);
                break;
            case R.id.share_button:
            case R.id.share_txt_layout:
                // Preventing multiple clicks, using threshold of 3 seconds
                if (SystemClock.elapsedRealtime() - mLastSocialClickTime < 3000) {
                    return;
                }
                mLastSocialClickTime = SystemClock.elapsedRealtime();
                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that
                // accepts shared text.
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("text/plain");

                // Add data to the intent, the receiving app will decide what to do with it.
                intentShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                intentShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));

                startActivity(Intent.createChooser(intentShare, getString(R.string.share_using)));
                sendEventInfo(CATEGORY_CLICK, ACTION_RATE_AND_SOCIAL, LABEL_SHARE);
                firebaseAnalyticsManager.logEventInfo(CATEGORY_CLICK, ACTION_RATE_AND_SOCIAL, LABEL_SHARE);
                break;
        }
    }

    //method to get the right URL to use in the intent
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return  "fb://page/" + FACEBOOK_PAGE_ID;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    private void changeResultDownloadState(){
        // A missing key counts as enabled, so downloads start switched on.
        switchDownload.setChecked(downloadResultSheet.getBoolean("download", true));
    }

    /**
     * Maps the stored code to a language: "si" and "ta" pass through, and any other stored value,
     * empty included, becomes "en". With no stored key, it picks Sinhala if the device supports it
     * and English otherwise, then saves that choice so later launches take the first branch.
     */
    private void changeLanguage() {

        try {
            // wrap in try block what could throw an exception
            if (langSettings.contains("LANG")) {
                if (langSettings.getString("LANG", "").equals("si")) {
                    setLanguage("si");
                } else if (langSettings.getString("LANG", "").equals("ta")) {
                    setLanguage("ta");
                } else {
                    setLanguage("en");
                }
            } else {
                if (sinhalaHave){
                    setLanguage("si");
                    editor.putString("LANG", "si");
                    editor.commit();
                } else {
                    setLanguage("en");
                    editor.putString("LANG", "en");
                    editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch applies the locale, gives the chosen button the selected background and light
     * text while the other two get the normal style, and writes the SMS registration hint as HTML.
     * The tests use contains, so any code holding "si" or "ta" matches those branches and
     * everything else takes the English one.
     */
    private void setLanguage(String langCode) {
        defLang = langCode;
        if (defLang.contains("si")) {
            LanguageHelper.setLanguage(InfoActivity.this, defLang);
            btnEnglish.setBackgroundResource(R.drawable.language_button_bg);
            btnTamil.setBackgroundResource(R.drawable.language_button_bg);
            btnSinhala.setBackgroundResource(R.drawable.language_button_bg_selected);
            btnSinhala.setTextColor(ResourcesCompat.getColor(getResources(), R.color.light_grey, null));
            btnEnglish.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
            btnTamil.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
            String htmlString = "<b>REG\u00a0\u00a0LOT</b> ලෙස ටයිප් කර <br/><br/><b>77102</b> ට SMS කරන්න.";
            // The two-argument fromHtml exists only from API 24 (N), so older devices fall back to
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                regLotTxt.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
            } else {

                regLotTxt.setText(Html.fromHtml(htmlString)); // or for older api
            }
        } else if (defLang.contains("ta")) {
            LanguageHelper.setLanguage(InfoActivity.this, defLang);
            btnTamil.setBackgroundResource(R.drawable.language_button_bg_selected);
            btnEnglish.setBackgroundResource(R.drawable.language_button_bg);
            btnSinhala.setBackgroundResource(R.drawable.language_button_bg);
            btnTamil.setTextColor(ResourcesCompat.getColor(getResources(), R.color.light_grey, null));
            btnEnglish.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
            btnSinhala.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
            String htmlString = "<b>REG\u00a0\u00a0LOT</b> என்று type செய்து <br/><br/><b>77102</b> க்கு SMS செய்யவும்.";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                regLotTxt.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
            } else {

                regLotTxt.setText(Html.fromHtml(htmlString)); // or for older api
            }
        } else {
            LanguageHelper.setLanguage(InfoActivity.this, defLang);
            btnEnglish.setBackgroundResource(R.drawable.language_button_bg_selected);
            btnSinhala.setBackgroundResource(R.drawable.language_button_bg);
            btnTamil.setBackgroundResource(R.drawable.language_button_bg);
            btnEnglish.setTextColor(ResourcesCompat.getColor(getResources(), R.color.light_grey, null));
            btnSinhala.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
            btnTamil.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
            String htmlString = "Type <b>REG\u00a0\u00a0LOT</b> <br/><br/>and SMS it to <b>77102</b>";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                regLotTxt.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
            } else {

                regLotTxt.setText(Html.fromHtml(htmlString)); // or for older api
            }
        }

        // Reloads every label from resources after the language has been applied, so already-shown
        // text follows the new choice without recreating the activity.
        setStringsOnTexts();
    }

    private void setStringsOnTexts() {
        rateTxt.setText(getResources().getString(R.string.rate));
        shareTxt.setText(getResources().getString(R.string.share));
        likeTxt.setText(getResources().getString(R.string.like));
        viaSmsTxt.setText(getResources().getString(R.string.via_sms));
        dialogHutchTxt.setText(getResources().getString(R.string.lottery_results_via_sms_point1));
        taxTxt.setText(getResources().getString(R.string.lottery_results_via_sms_point2));
        smsRequest.setText(getResources().getString(R.string.lottery_results_via_sms_request));
        displaySheetTxt.setText(getResources().getString(R.string.display_sheets));
        displaySheetInfoTxt.setText(getResources().getString(R.string.lottery_results_display_sheet_info));
        downloadPdfText.setText(getResources().getString(R.string.result_download));
    }

    /**
     * Sends one Google Analytics event hit built from the given category, action and label.
     */
    private void sendEventInfo(String category, String action, String label) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    @Override
    public void onBackPressed() {

        boolean langChanged = false;

        // defLang is null only if changeLanguage threw before setLanguage ran; in that case the
        // relaunch branch is taken.
        if (defLang != null) {
            langChanged = true;
        }

        // For example, opening the screen in "en" and choosing Sinhala makes defLang "si", which
        // differs, so the locale is applied to the application context and the app restarts;
        // choosing nothing new keeps the normal back behaviour.
        if (currentLang.equals(defLang) & langChanged) {
            super.onBackPressed();
        } else {
            LanguageHelper.setLanguage(getApplicationContext(), defLang);
            relaunch(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * CLEAR_TASK together with NEW_TASK discards the existing task so HomeActivity starts as a
     * fresh root; finishing this activity then removes it as well.
     */
    public void relaunch(Activity act) {
        Intent intent = new Intent(act, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
        act.finish();
    }
}
