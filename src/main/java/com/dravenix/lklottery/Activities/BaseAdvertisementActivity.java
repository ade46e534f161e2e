/*
 * Base for screens that show a rotating advertisement pager. onCreate inflates the subclass layout
 * and wires a ViewPager whose adapter is picked by the subclass's advertisement type; subclasses
 * later pass a LargeAdd or SmallAdd to displayAdvertisement to fill it. A self-reposting Runnable
 * on a Handler advances the pager every transitionTime milliseconds. The page-change callbacks
 * track the visible position and restart that timer after each user swipe.
 */
package com.dravenix.lklottery.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.dravenix.lklottery.Adapters.AdvertisementPagerAdapter;
import com.dravenix.lklottery.Models.Advertisements.Advertisement;
import com.dravenix.lklottery.Models.Advertisements.LargeAdd;
import com.dravenix.lklottery.Models.Advertisements.SmallAdd;
import com.dravenix.lklottery.R;
import com.dravenix.lklottery.Util.LanguageHelper;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdvertisementActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Values returned by getAdvertisementType and handed to the adapter to choose large or small
     * advertisements.
     */
    public final static int LARGE_ADD = 1;
    public final static int SMALL_ADD = 2;

    /**
     * Index the pager shows. Both onPageScrolled and the auto-scroller write it, so the next
     * automatic step starts from wherever a swipe left off.
     */
    private int currentAdapterPosition = 0;
    /**
     * Delay in milliseconds between automatic page changes, and after a user swipe before the next
     * one.
     */
    private int transitionTime = 6000;
    /**
     * Last scroll state seen, so onPageScrollStateChanged can recognise a change from dragging to
     * settling as a user swipe.
     */
    private int previousState = ViewPager.SCROLL_STATE_IDLE;
    private boolean isUserScroll = false;

    private ViewPager mAddViewPager;
    private AdvertisementPagerAdapter mAdapter;
    private PageIndicatorView mPageIndicator;
    private FrameLayout mPageIndicatorBackground;

    protected abstract int getAdvertisementType();

    protected abstract int getLayoutResource();

    private final AutoScrollHandler mHandler = new AutoScrollHandler(this);

    private Runnable autoScroller = new Runnable() {

        // Advances one page, wrapping from the last page to the first, then reposts itself, so it
        // runs until removed. With 3 pages the positions go 0, 1, 2, 0. With 1 page the last-page
        // test matches first and the position stays 0.
        public void run() {
            if (currentAdapterPosition == mAdapter.getCount() - 1) {
                currentAdapterPosition = 0 ;
            } else if (currentAdapterPosition == 0) {
                currentAdapterPosition = 1;
            } else {
                currentAdapterPosition = currentAdapterPosition+1;
            }
            mAddViewPager.setCurrentItem(currentAdapterPosition, true);
            mPageIndicator.setSelection( currentAdapterPosition );
            mHandler.postDelayed(this, transitionTime );
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( getSupportActionBar() != null ) getSupportActionBar().hide();

        // The layout must be set before initAdvertisementPager, which looks up add_view and its
        // children inside it.
        setContentView(getLayoutResource());
        initAdvertisementPager();
    }

    private static class AutoScrollHandler extends Handler {
        private final WeakReference<BaseAdvertisementActivity> mActivity;

        public AutoScrollHandler(BaseAdvertisementActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
    }

    private void initAdvertisementPager(){
        View layout = findViewById(R.id.add_view);
        mAddViewPager = layout.findViewById(R.id.add_view_pager);
        mAddViewPager.addOnPageChangeListener(this);
        mPageIndicator = layout.findViewById(R.id.page_indicator);
        mPageIndicatorBackground = layout.findViewById(R.id.page_indicator_background);
        // The adapter takes the fragment manager, the subclass's type and the language from
        // LanguageHelper; its content arrives later through updateAdvertisements.
        mAdapter = new AdvertisementPagerAdapter(getSupportFragmentManager(), getAdvertisementType(), LanguageHelper.getLanguage(this));
        mAddViewPager.setAdapter(mAdapter);
    }

    private void updateAdvertisements( List<Advertisement> advertisementList ){
        if( advertisementList.size() != 0 ){
            // The adapter gets a new list, so later changes to the model's list do not reach it.
            mAdapter.updateData(new ArrayList<>(advertisementList));
            mPageIndicator.setVisibility(View.VISIBLE);
            mPageIndicatorBackground.setVisibility(View.VISIBLE);
            mPageIndicator.setAnimationType(AnimationType.THIN_WORM );
            // Keeps every advertisement page alive off screen, so the rotation does not rebuild
            // pages as it cycles.
            mAddViewPager.setOffscreenPageLimit( advertisementList.size() );
            // Auto-scrolling is scheduled only when there is real content; the first step fires
            // after transitionTime.
            mHandler.postDelayed(autoScroller, transitionTime );
        }else{
            mPageIndicator.setVisibility(View.INVISIBLE);
            mPageIndicatorBackground.setVisibility(View.INVISIBLE);
            // With nothing to show, the indicator is hidden, the adapter gets a single default
            // Advertisement, and no auto-scroll is scheduled.
            mAdapter.updateData(new Advertisement());
        }
    }
    protected void displayAdvertisement( LargeAdd largeAdd ){
        List<Advertisement> advertisementList = largeAdd.getAdvertisementList();
        updateAdvertisements( advertisementList );
    }

    protected void displayAdvertisement( SmallAdd smallAdd ){
        List<Advertisement> advertisementList = smallAdd.getAdvertisementList();
        updateAdvertisements( advertisementList );
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Tracking the position on every frame keeps the auto-scroller in step after a manual
        // swipe.
        currentAdapterPosition = position ;
        // Only a swipe sets isUserScroll. Removing and reposting the Runnable makes the next
        // automatic step come a full transitionTime after the user's last scroll frame.
        if( isUserScroll ){
            mPageIndicator.setSelection(position);
            mHandler.removeCallbacks(autoScroller);
            mHandler.postDelayed(autoScroller, transitionTime );
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag that moves into settling marks a user swipe, and the flag clears once that settle
        // reaches idle. A drag released straight to idle leaves the flag as it was.
        if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
            isUserScroll = true;
        } else if (previousState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
            isUserScroll = false;
        }
        previousState = state;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending step stops the self-reposting Runnable from touching the pager
        // after destruction.
        mHandler.removeCallbacks(autoScroller);
        mAddViewPager.removeOnPageChangeListener( this );
    }
}
