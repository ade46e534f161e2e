/*
 * Builds and refreshes one lottery result card. Subclass constructors call initView to inflate the
 * layout and find views, and each updateData call either hides the card or runs updateView.
 * updateView fills the header, four numbers and icons, then rebuilds the panel below, so a
 * refreshed card opens with its jackpot and special number views. Taps toggle that panel, and 250
 * ms after it expands the height of the last added view is posted on EventBus.
 */
package com.dravenix.lklottery.Views.Lotteries;

import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.BaseLotteryItem;
import com.dravenix.lklottery.Models.Events.OnViewExpanded;
import com.dravenix.lklottery.R;
import com.dravenix.lklottery.Views.JackpotWonViewCreator;
import com.dravenix.lklottery.Views.SpecialNumberViewCreator;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseView {

    protected LayoutInflater mInflater;
    protected View mView;
    protected BaseLotteryItem mDataContext;
    private TextView mLotteryName;
    private TextView mDailyNumber;
    private TextView number1;
    private TextView number2;
    private TextView number3;
    protected TextView number4;
    protected View mSNIcon;
    protected View mJackpotIcon;
    private LinearLayout mViewContainer;
    private LinearLayout mLotteryContentLayout;
    private View mResultsNotUpdatedView;

    /**
     * Whether the panel holds expanded views; onViewClicked uses it to choose between expanding
     * and collapsing.
     */
    private boolean mViewExpanded = false;
    private int layoutId;
    private int lotteryNameId;
    private long mLastClickTime = 0;

    /**
     * Only stores its arguments; nothing is inflated until a subclass calls initView, which must
     * happen before getView or updateData, both of which use mView.
     */
    public BaseView(LayoutInflater inflater, int layoutId, int lotteryNameId) {
        mInflater = inflater;
        this.layoutId = layoutId;
        this.lotteryNameId = lotteryNameId;
    }

    public View getView() {
        return mView;
    }

    /**
     * A null item hides the card and keeps the previous data; otherwise the item is stored, the
     * card shown and its views refreshed.
     */
    protected void updateData(BaseLotteryItem baseLotteryItem) {
        if (baseLotteryItem == null) {
            mView.setVisibility(View.GONE);
        } else {
            mDataContext = baseLotteryItem;
            mView.setVisibility(View.VISIBLE);
            updateView();
        }
    }

    protected void initView() {
        mView = mInflater.inflate(layoutId, null);
        View headerView = mView.findViewById(R.id.lottery_header);
        mLotteryName = headerView.findViewById(R.id.lottery_name);
        mDailyNumber = headerView.findViewById(R.id.lottery_price);
        mSNIcon = headerView.findViewById(R.id.sn_icon);
        mJackpotIcon = headerView.findViewById(R.id.jackpot_icon);

        mViewContainer = mView.findViewById(R.id.view_container);
        mLotteryContentLayout = mView.findViewById(R.id.lottery_content_layout);
        mResultsNotUpdatedView = mView.findViewById(R.id.results_not_updated_view);

        // Each number cell holds a TextView with the same id number, so it must be found through
        // its own container.
        number1 = mView.findViewById(R.id.num_1_view).findViewById(R.id.number);
        number2 = mView.findViewById(R.id.num_2_view).findViewById(R.id.number);
        number3 = mView.findViewById(R.id.num_3_view).findViewById(R.id.number);
        number4 = mView.findViewById(R.id.num_4_view).findViewById(R.id.number);

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 500 ms after the last accepted one are dropped; with taps at
                // 1000, 1300 and 1600 ms the second is ignored and the third accepted, since 1600
                // - 1000 = 600.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                onViewClicked();
            }
        });
    }

    protected void updateView() {
        mLotteryName.setText(mLotteryName.getContext().getString(lotteryNameId));
        mDailyNumber.setText(mDataContext.getDn());
        mJackpotIcon.setVisibility(View.GONE);
        mSNIcon.setVisibility(View.GONE);
        if (mDataContext.isResultsUpdated()) {
            showLotteryView(true);
            number1.setText(mDataContext.getNumber1());
            number2.setText(mDataContext.getNumber2());
            number3.setText(mDataContext.getNumber3());
            number4.setText(mDataContext.getNumber4());

            if (mDataContext.isJackpotWon()) mJackpotIcon.setVisibility(View.VISIBLE);
            if (mDataContext.isSnAvailable()) mSNIcon.setVisibility(View.VISIBLE);
        } else {
            // Without updated results only the not-updated view shows, and the number texts are
            // not rewritten.
            showLotteryView(false);
        }
        // Clears any expanded views and marks the panel collapsed, so the following onViewClicked
        // takes its expand branch and rebuilds the panel from the new data.
        mViewContainer.removeAllViews();
        mViewExpanded = false;
        onViewClicked();
    }

    private void showLotteryView(boolean showLotteryView) {
        if (showLotteryView) {
            mLotteryContentLayout.setVisibility(View.VISIBLE);
            mResultsNotUpdatedView.setVisibility(View.GONE);
        } else {
            mLotteryContentLayout.setVisibility(View.GONE);
            mResultsNotUpdatedView.setVisibility(View.VISIBLE);
        }
    }

    private void onViewClicked() {
        if (!mViewExpanded) {

            // Holds the last view added, so when both jackpot and special number views are added
            // only the special number view's height is reported.
            View inflatedView = null;
            OnViewExpanded expanded = new OnViewExpanded();

            if (mDataContext != null && mDataContext.isJackpotWon() && mDataContext.getJackpotAmount() != null){
                inflatedView = JackpotWonViewCreator.getJackpotWonView(mInflater, mDataContext.getJackpotAmount());  // JackpotWon View
                mViewContainer.addView(inflatedView);
                // setSingleView ends true only when the jackpot view alone was added; adding the
                // special number view afterwards sets it to false.
                expanded.setSingleView(true);
            }
            if (mDataContext != null && mDataContext.isSnAvailable()){
                inflatedView = SpecialNumberViewCreator.getSpecialNumberView(mInflater, mDataContext.getSpecialNumbers(), mDataContext.isSnUpdated()); // SpecialNumber View
                mViewContainer.addView(inflatedView);
                expanded.setSingleView(false);
            }
            handleInflatedViewHeight(inflatedView, expanded);
            // Set at once, so a tap before the height is read collapses instead of adding again.
            mViewExpanded = inflatedView != null;

        } else {
            mViewContainer.removeAllViews();
            mViewExpanded = false;
        }
    }

    /**
     * Waits 250 ms so the added view has been laid out and getHeight reflects it, then posts the
     * event; with no view added nothing is posted. The Handler runs on the calling thread's
     * Looper.
     */
    private void handleInflatedViewHeight(final View view, final OnViewExpanded expanded) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (view != null){
                    expanded.setAddedViewHeight(view.getHeight());
                    EventBus.getDefault().post(expanded);
                }
            }
        }, 250);
    }
}
