package com.dravenix.lklottery;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dravenix.lklottery.Activities.ResultsActivity;
import com.dravenix.lklottery.Models.Advertisements.Advertisement;
import com.dravenix.lklottery.Models.Advertisements.LargeAdd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. It starts the app from the manifest's
 * MAIN/LAUNCHER activity as Android does, follows it to the screen it opens, waits for the
 * advertisements, and prints the screen and its texts. Run by the README's start command.
 * The user's part, optional: -Dlklottery.taps=a,b,... taps each view id in turn on the dialog or
 * screen that shows ("results/home_image" is home_image inside results), or picks a date
 * (yyyy-MM-dd) in the date picker, or presses back; the storage permissions count as granted.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The screens opened and not finished, the one that shows first, as Android's task keeps them. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // A device's clock, and its storage: Download under the external storage that the
        // FileProvider serves.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowEnvironment.setExternalStorageDirectory(new File(ResultsActivity.pdfPath).getParentFile().getParentFile().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        LargeAdd ads = null;
        for (int i = 0; i < 100 && ads == null; i++) {
            settle(100);
            ads = ((LKLotteryApplication) app).getAdvertisementManager().getLargeAdds();
        }
        print(activity);
        if (ads != null) {
            for (Advertisement advertisement : ads.getAdvertisementList()) {
                System.out.println("Advertisement: " + advertisement.getImagePath());
            }
        }
        for (String tap : System.getProperty("lklottery.taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean onDialog = dialog != null && dialog.getWindow().getDecorView().isShown();
            if (tap.matches("\\d{4}-\\d\\d-\\d\\d")) {
                LocalDate day = LocalDate.parse(tap);
                ((DatePickerDialog) dialog).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
                continue;
            }
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else {
                View view = onDialog ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                for (String name : tap.split("/")) {
                    int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
                    view = view.findViewById(id != 0 ? id : app.getResources().getIdentifier(name, "id", "android"));
                }
                view.performClick();
            }
            settle(3000);
            activity = follow(activity);
            while (activity.isFinishing() && screens.size() > 1) {
                destroy(screens.pop().pause().stop());
                activity = follow(screens.peek().restart().resume().get());
            }
            print(activity);
        }
    }

    /** Opens the activities and runs the services that the app started. */
    private Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
                    .create().startCommand(0, 1);
            settle(3000);
        }
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("Opens: " + next.getAction() + " " + next.getType() + " " + next.getData());
            } else {
                activity = open(next);
            }
        }
        return activity;
    }

    private Activity open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        // A finished screen below goes, and a cleared task takes all of them.
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        for (ActivityController<? extends Activity> screen : screens.toArray(new ActivityController<?>[0])) {
            if (clear || screen.get().isFinishing()) {
                screens.remove(screen);
                destroy(screen);
            }
        }
        screens.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup());
        settle(3000);
        return follow(screens.peek().get());
    }

    /** Destroys a screen and, as Android does, removes the windows that it leaves, such as a dialog. */
    private static void destroy(ActivityController<? extends Activity> screen) {
        screen.destroy();
        WindowManagerGlobal.getInstance().closeAll(screen.get().getActivityToken(), screen.get().getClass().getName(), "Activity");
    }

    /** Lets the main looper run for that long while the server answers. */
    private static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.getWindow().getDecorView().isShown()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
