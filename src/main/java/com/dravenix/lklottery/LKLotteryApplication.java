/*
 * Process-wide setup. onCreate reads the saved language, configures the universal image loader,
 * starts downloading advertisements for that language, and initialises Crashlytics, typefaces,
 * Google Analytics and OneSignal push handling. Activities reach the shared AdvertisementManager
 * and a lazily created analytics Tracker through this object. attachBaseContext runs before
 * onCreate and swaps in a context localised by LanguageHelper.
 */
package com.dravenix.lklottery;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.dravenix.lklottery.Activities.HomeActivity;
import com.dravenix.lklottery.Managers.AdvertisementManager;
import com.dravenix.lklottery.OneSignal.LKNotificationOpenedHandler;
import com.dravenix.lklottery.OneSignal.LKNotificationReceivedHandler;
import com.dravenix.lklottery.Util.LanguageHelper;
import com.dravenix.lklottery.Util.TypeFaceManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.onesignal.OneSignal;

public class LKLotteryApplication extends Application {
    /**
     * Static, so the analytics instance and its single Tracker are shared across the process.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private String lang;
    /**
     * Assigned in onCreate; HomeActivity reads it to get large advertisements or to wait for them.
     */
    private AdvertisementManager advertisementManager;

    @Override
    public void onCreate() {
        super.onCreate();
        lang = LanguageHelper.getLanguage(this);
        initializeImageLoader();
        // Starts before any activity is created, so HomeActivity may find the download finished or
        // still running.
        downloadAdvertisements(lang);
        FirebaseCrashlytics.getInstance();
        TypeFaceManager typeFaceManager = new TypeFaceManager();
        typeFaceManager.init(getApplicationContext());
        sAnalytics = GoogleAnalytics.getInstance(this);

        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationReceivedHandler(new LKNotificationReceivedHandler(this))
                .setNotificationOpenedHandler(new LKNotificationOpenedHandler(this))
                .init();
    }

    /**
     * Synchronised so that concurrent first calls build only one Tracker from the global_tracker
     * config. It relies on sAnalytics having been set in onCreate.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Uses si when checkSinhala reports true, which on API 21 and above happens unless the
        // locale scan throws. Otherwise it uses the language LanguageHelper reads from the base
        // context. checkSinhala reads no instance state, so a bare HomeActivity instance is enough
        // to call it.
        super.attachBaseContext(LanguageHelper.onAttach(base, new HomeActivity().checkSinhala() ? "si" : LanguageHelper.getLanguage(base)));
        // The tag carries the language LanguageHelper reports for the base context, independent of
        // the si choice above.
        OneSignal.sendTag("lang",  LanguageHelper.getLanguage(base));
    }

    private void downloadAdvertisements( String selectedLanguage ){
        advertisementManager = new AdvertisementManager();
        advertisementManager.downloadAvailableAdvertisements(selectedLanguage);
    }

    public AdvertisementManager getAdvertisementManager() {
        return advertisementManager;
    }

    private void initializeImageLoader(){
        // Defaults for every display request: images are cached on disk and in memory, decoded as
        // RGB_565 at two bytes per pixel, scaled exactly to the view and faded in over 250 ms.
        // image_unavailable is shown when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(250, true, true, false))
                .showImageOnFail(R.mipmap.image_unavailable)
                .build();
        ImageLoaderConfiguration config;
        // MemoryInfo.totalMem is only available from API 16, so older devices take the small-cache
        // setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            long total = memInfo.totalMem;
            // 1500 * 1048576 is 1,572,864,000 bytes, about 1.5 GiB, which still fits in an int
            // before it is compared with the long total.
            if (total >= 1500 * 1048576) {
                // Large-memory setup. 8>>1 << 20 evaluates left to right to 4 << 20, a 4 MiB LRU
                // memory cache, and 200>>1 << 20 gives 100 << 20, a 100 MiB disk cache. LIFO order
                // loads the most recently requested images first.
                config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .defaultDisplayImageOptions(options )
                        .denyCacheImageMultipleSizesInMemory()
                        .threadPoolSize(5)
                        .threadPriority(Thread.MAX_PRIORITY)
                        .diskCacheExtraOptions(480, 320, null)
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .memoryCache(new LRULimitedMemoryCache(8>>1 << 20))
                        .diskCacheSize(200>>1 << 20)
                        .build();
            } else {
                // Smaller devices get a weak-reference memory cache, whose bitmaps the garbage
                // collector may reclaim, and a 10 MiB (10 << 20 bytes) disk cache.
                config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .defaultDisplayImageOptions(options )
                        .denyCacheImageMultipleSizesInMemory()
                        .threadPoolSize(5)
                        .diskCacheExtraOptions(480, 320, null)
                        .threadPriority(Thread.MAX_PRIORITY)
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .memoryCache(new WeakMemoryCache())
                        .diskCacheSize(10 << 20)
                        .build();
            }
        } else {
            // Same as the small-memory setup, used where totalMem cannot be read.
            config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .defaultDisplayImageOptions(options )
                    .denyCacheImageMultipleSizesInMemory()
                    .threadPoolSize(5)
                    .threadPriority(Thread.MAX_PRIORITY)
                    .diskCacheExtraOptions(480, 320, null)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .memoryCache(new WeakMemoryCache())
                    .diskCacheSize(10 << 20)
                    .build();
        }
        // The singleton is initialised once here, before any activity asks it to display an image.
        ImageLoader.getInstance().init(config );
    }


}
