/*
 * Tests how AdvertisementManager downloads the small and large ads for a language and posts them
 * on the default EventBus. This test class registers in setUp, so its @Subscribe methods store the
 * last SmallAdd and LargeAdd posted. Ad image files are written into the server data beforehand
 * and deleted in tearDown. The tests cover normal downloads, retries after failure and error
 * statuses.
 */
package com.dravenix.lklottery.Managers;

import com.dravenix.lklottery.Fixtures;
import com.dravenix.lklottery.Models.Advertisements.LargeAdd;
import com.dravenix.lklottery.Models.Advertisements.SmallAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementManagerTest {

    /**
     * "ta" gets one small and two large images. Each "xq" name holds a quote, which spoils the
     * server's JSON, so the downloads fail.
     */
    private static final String[] FILES = {"ads/ta/small/1.png", "ads/ta/large/1.png", "ads/ta/large/2.png",
            "ads/xq/small/a\".png", "ads/xq/large/a\".png"};
    private SmallAdd small;
    private LargeAdd large;

    @Before
    public void setUp() throws Exception {
        for (String file : FILES) Fixtures.write(file, "x");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (String file : FILES) Fixtures.delete(file);
        // Also removes the file that failureRetriedThenEmpty writes during its run.
        Fixtures.delete("ads/xq/large/1.png");
    }

    @Subscribe
    public void onSmall(SmallAdd ads) {
        small = ads;
    }

    @Subscribe
    public void onLarge(LargeAdd ads) {
        large = ads;
    }

    /** The language's small and large ads are downloaded and posted to a screen that asked before they arrived. */
    @Test
    public void postsAdsToEarlyAsker() throws Exception {
        AdvertisementManager manager = new AdvertisementManager();
        manager.downloadAvailableAdvertisements("ta");
        // Right after the call nothing is held yet; the ads arrive later through the looper.
        assertNull(manager.getSmallAdds());
        assertNull(manager.getLargeAdds());
        Fixtures.waitFor(() -> small != null && large != null);
        assertEquals(1, small.getAdvertisementList().size());
        assertTrue(small.getAdvertisementList().get(0).getImagePath().endsWith("/api/data/ads/ta/small/1.png"));
        assertEquals(2, large.getAdvertisementList().size());
        assertTrue(large.getAdvertisementList().get(1).getImagePath().endsWith("/api/data/ads/ta/large/2.png"));
        assertSame(large, manager.getLargeAdds());
    }

    /** A failed download is retried (a quote in a file name spoils the server's JSON); when every try fails, empty ads are posted unasked. */
    @Test
    public void failureRetriedThenEmpty() throws Exception {
        AdvertisementManager manager = new AdvertisementManager();
        manager.downloadAvailableAdvertisements("xq");
        assertNull(manager.getLargeAdds());
        // Lets the first tries fail. The large folder is then repaired, so a later large retry
        // succeeds with one ad, while the small one keeps failing until an empty list is posted.
        Thread.sleep(1000);
        Fixtures.delete("ads/xq/large/a\".png");
        Fixtures.write("ads/xq/large/1.png", "x");
        Fixtures.waitFor(() -> small != null && large != null);
        assertTrue(small.getAdvertisementList().isEmpty());
        assertSame(small, manager.getSmallAdds());
        assertEquals(1, large.getAdvertisementList().size());
    }

    /** An error status counts as a failure, so a screen that asked gets empty ads in the end, not nothing. */
    @Test
    public void errorStatusEndsEmpty() throws Exception {
        try {
            // Both endpoints answer 500 with an empty body. The finally block hands them back so
            // other tests see normal answers.
            Fixtures.answer("getAdSmall.php", 500, "");
            Fixtures.answer("getAdLarge.php", 500, "");
            AdvertisementManager manager = new AdvertisementManager();
            manager.downloadAvailableAdvertisements("ta");
            assertNull(manager.getSmallAdds());
            assertNull(manager.getLargeAdds());
            Fixtures.waitFor(() -> small != null && large != null);
            assertTrue(small.getAdvertisementList().isEmpty());
            assertTrue(large.getAdvertisementList().isEmpty());
        } finally {
            Fixtures.restore("getAdSmall.php");
            Fixtures.restore("getAdLarge.php");
        }
    }
}
