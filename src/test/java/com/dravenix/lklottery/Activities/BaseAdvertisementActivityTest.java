/*
 * Checks Home's large-ad pager under Robolectric, using two ad files written once for the class
 * and deleted afterwards. Home is started, and the test waits until the pager holds both ads and
 * each ad's URL (the lklottery.data.url property plus the file path) is in the image loader's disk
 * cache. It then advances the main looper to time how long the pager stays on each page, and
 * checks that the indicator follows.
 */
package com.dravenix.lklottery.Activities;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dravenix.lklottery.Fixtures;
import com.dravenix.lklottery.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rd.PageIndicatorView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseAdvertisementActivityTest {

    private static final String[] ADS = {"ads/en/large/1.png", "ads/en/large/2.png"};

    @BeforeClass
    public static void writeAds() throws Exception {
        for (String ad : ADS) Fixtures.write(ad, "x");
    }

    @AfterClass
    public static void deleteAds() {
        for (String ad : ADS) Fixtures.delete(ad);
    }

    /** Home's pager shows the large ads through the image loader and rotates every 6 s, the indicator following. */
    @Test
    public void homeRotatesLargeAds() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.add_view_pager);
        PageIndicatorView dots = home.findViewById(R.id.page_indicator);
        Fixtures.waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, dots.getVisibility());
        for (String ad : ADS) {
            Fixtures.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(System.getProperty("lklottery.data.url") + ad) != null);
        }
        assertEquals(0, pager.getCurrentItem());
        long first = turnTo(pager, 1);
        assertEquals(1, dots.getSelection());
        // The gap between the two page turns must be 6000 ms within 100, which is turnTo's step
        // size.
        assertEquals(6000, turnTo(pager, 0) - first, 100);
        assertEquals(0, dots.getSelection());
    }

    /**
     * Idles the main looper 100 ms at a time until the pager shows the page, for at most 61 steps
     * (6.1 s, just over one rotation), then returns the emulated uptime so two calls can be
     * subtracted.
     */
    private static long turnTo(ViewPager pager, int page) {
        for (int i = 0; i < 61 && pager.getCurrentItem() != page; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(page, pager.getCurrentItem());
        return SystemClock.uptimeMillis();
    }
}
