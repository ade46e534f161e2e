/*
 * Fetches the daily jackpot data for the language passed in the "lang" extra and shows it as two
 * swipeable pages, one per draw day. It also shows a small advertisement. While the request runs,
 * a blocking progress dialog is shown. On success, showAvailableJackpots builds one
 * JackpotResultsFragment per day and labels the tabs Today/Tomorrow, Yesterday/Today or plain
 * dates, depending on which day is today. A text strip above the pager shows the full date of the
 * selected page. The ad is taken from the application's advertisement manager when it is already
 * downloaded; otherwise the activity waits for it on EventBus. onDestroy unregisters from
 * EventBus, dismisses the dialog and cancels the request.
 */
package com.dravenix.lklottery.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dravenix.lklottery.Adapters.FragmentViewPager;
import com.dravenix.lklottery.Api.ApiService;
import com.dravenix.lklottery.Fragments.JackpotResultsFragment;
import com.dravenix.lklottery.LKLotteryApplication;
import com.dravenix.lklottery.Models.Advertisements.SmallAdd;
import com.dravenix.lklottery.Models.Jackpots.DailyJackPots;
import com.dravenix.lklottery.R;
import com.dravenix.lklottery.Util.PopupFactory;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JackpotActivity extends BaseAdvertisementActivity {

    /**
     * Both are rebuilt on every ShowProgressDialog call, so HideProgressDialog only ever dismisses
     * the most recent dialog.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog progressDialog;
    private TextView mTextMessage;
    /**
     * Stays null when the activity is started without extras, and is then passed unchanged to
     * getDailyJackpots.
     */
    private String lang;

    private TextView dateText;

    /**
     * Full date labels for page 0 and page 1. showAvailableJackpots fills them, and
     * pageChangeListener reads them to swap the text in dateText.
     */
    private String todayTitleStrip;
    private String tomorrowTitleStrip;

    private Tracker mTracker;

    private ViewPager fragmentViewPager;
    // The request in flight, cancelled in onDestroy() so its answer reaches no destroyed screen.
    private Call<DailyJackPots> jackpotsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            lang = extras.getString("lang");
        }

        // initComponents must run first, because updateResults immediately writes to dateText.
        initComponents();
        updateResults();
        loadAdvertisements();

        LKLotteryApplication application = (LKLotteryApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jackpot;
    }

    @Override
    protected int getAdvertisementType() {
        return SMALL_ADD;
    }

    private void initComponents() {
        fragmentViewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs take their titles from the pager adapter, which is only set later in
        // showAvailableJackpots, so the tab row is empty until the first successful response.
        tabLayout.setupWithViewPager(fragmentViewPager);
        dateText = findViewById(R.id.full_date);

    }

    private void updateResults() {
        // Clears the strip so no old date is shown while a fetch, or a retry from the error popup,
        // is in progress.
        dateText.setText("");

        ShowProgressDialog(getString(R.string.fetching_results));
        jackpotsCall = ApiService.getInstance()
                .getDailyJackpots(lang);
        jackpotsCall
                .enqueue(new Callback<DailyJackPots>() {
                    @Override
                    public void onResponse(Call<DailyJackPots> call, Response<DailyJackPots> response) {
                        HideProgressDialog();
                        // Retrofit gives a null body for non-success HTTP responses;
                        // showAvailableJackpots then does nothing, and the pager and strip stay
                        // empty.
                        showAvailableJackpots(response.body());
                    }

                    @Override
                    public void onFailure(Call<DailyJackPots> call, Throwable t) {
                        HideProgressDialog();
                        // Cancelling from onDestroy lands here, so the method returns before any
                        // popup is shown on a destroyed activity.
                        if (call.isCanceled()) {
                            return;
                        }
                        PopupFactory.GetNetworkErrorPopup(JackpotActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retrying replaces jackpotsCall and shows a fresh progress dialog
                                // through updateResults.
                                updateResults();
                            }
                        }).show();
                    }
                });


    }

    /**
     * Inflates fragment_progress_dialog with the given message. Because the dialog is not
     * cancelable, only HideProgressDialog can close it.
     */
    public void ShowProgressDialog(String message) {
        dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.fragment_progress_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        mTextMessage = dialogView.findViewById(R.id.txtMessage);
        mTextMessage.setText(message);
        progressDialog = dialogBuilder.create();
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so onDestroy can call it after a
     * callback has already dismissed the dialog.
     */
    public void HideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Expects both the today and tomorrow sections to be present whenever the response itself is
     * non-null.
     */
    private void showAvailableJackpots(DailyJackPots dailyJackpotResponse) {
        if (dailyJackpotResponse != null) {
            JackpotResultsFragment firstFragment = JackpotResultsFragment
                    .newInstance(dailyJackpotResponse
                            .getJackPotsForToday()
                            .getJackPotsList());

            JackpotResultsFragment secondFragment = JackpotResultsFragment
                    .newInstance(dailyJackpotResponse
                            .getJackPotsForTomorrow()
                            .getJackPotsList());

            Date first = dailyJackpotResponse.getJackPotsForToday().getJackpotDate();
            Date second = dailyJackpotResponse.getJackPotsForTomorrow().getJackpotDate();

            // Produces the date, two spaces, a bar, two spaces and the weekday name. The result is
            // upper-cased below for the date strip.
            SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd  |  EEEE", Locale.getDefault());

            String tempFirst = dtFormat.format(first).toUpperCase();
            String tempSecond = dtFormat.format(second).toUpperCase();

            String tabFirst, tabSecond;

            // If the first date is today, the tabs read Today and Tomorrow. If only the second
            // date is today, they read Yesterday and Today. Otherwise both tabs show their bare
            // yyyy-MM-dd dates. The strip text is the same in all three cases.
            if (DateUtils.isToday(first.getTime())) {
                tabFirst = getResources().getString(R.string.str_today);
                tabSecond = getResources().getString(R.string.str_tomorrow);

                todayTitleStrip = tempFirst;
                tomorrowTitleStrip = tempSecond;

            } else if (DateUtils.isToday(second.getTime())) {
                tabFirst = getResources().getString(R.string.str_yesterday);
                tabSecond = getResources().getString(R.string.str_today);

                todayTitleStrip = tempFirst;
                tomorrowTitleStrip = tempSecond;

            } else {
                dtFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                tabFirst = dtFormat.format(first);
                tabSecond = dtFormat.format(second);

                todayTitleStrip = tempFirst;
                tomorrowTitleStrip = tempSecond;
            }

            // Page 0 gets the first day and page 1 the second day. That order is what
            // pageChangeListener relies on when it picks a strip label.
            FragmentViewPager fragmentViewPagerAdapter = new FragmentViewPager(getSupportFragmentManager());
            fragmentViewPagerAdapter.addFragment(firstFragment, tabFirst);
            fragmentViewPagerAdapter.addFragment(secondFragment, tabSecond);
            fragmentViewPager.setAdapter(fragmentViewPagerAdapter);
            fragmentViewPager.addOnPageChangeListener(pageChangeListener);

            // Setting a new adapter selects page 0, so the strip starts with the first day's date.
            dateText.setText(todayTitleStrip);

        }
    }

    /**
     * Only onPageSelected acts. Positions other than 0 and 1 leave the strip unchanged.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {

                case 0:
                    dateText.setText(todayTitleStrip);
                    break;

                case 1:
                    dateText.setText(tomorrowTitleStrip);
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Shows the ad immediately if it is cached. Otherwise the activity subscribes and waits for a
     * SmallAdd event.
     */
    private void loadAdvertisements() {
        LKLotteryApplication application = (LKLotteryApplication) getApplication();
        SmallAdd smallAd = application.getAdvertisementManager().getSmallAdds();

        if (smallAd != null) {
            displayAdvertisement(smallAd);
        } else {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread because displayAdvertisement touches views. The activity unregisters
     * after the first event, so only one ad is displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallAddsDownloadComplete(SmallAdd smallAdd) {
        displayAdvertisement(smallAdd);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers the case where the activity was registered but no ad event ever arrived.
        EventBus.getDefault().unregister(this);
        HideProgressDialog();
        // jackpotsCall is always assigned in onCreate through updateResults, so it is set by the
        // time the activity is destroyed.
        jackpotsCall.cancel();
    }
}
