package com.dravenix.lklottery;

import android.app.Dialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the data folder and the answers of the stand-in server that ServerListener
 * started, the local time of day (set through the default time zone, so that the app's Calendar and
 * the server read the same clock), and waiting on the main looper for the server's answers.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /** Writes a file of the stand-in server's data folder (its layout is in ResultsServer). */
    public static void write(String path, String content) throws IOException {
        File file = new File(System.getProperty("lklottery.test.data"), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static void delete(String path) {
        new File(System.getProperty("lklottery.test.data"), path).delete();
    }

    /** Has the stand-in server answer an API endpoint (e.g. getDailyResults.php) with this status and body. */
    public static void answer(String endpoint, int status, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        take(endpoint, exchange -> {
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /**
     * Opens a screen while the stand-in server holds the endpoint's request, closes it, then lets
     * the server drop the request: the screen's progress popup must go with it, and no popup come.
     */
    public static void closeWhileFetching(String endpoint, Supplier<ActivityController<?>> open) throws InterruptedException {
        CountDownLatch answer = new CountDownLatch(1);
        take(endpoint, exchange -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        try {
            ActivityController<?> controller = open.get();
            Dialog progress = ShadowDialog.getLatestDialog();
            controller.pause().stop().destroy();
            assertFalse(progress.isShowing());
            answer.countDown();
            Thread.sleep(500);
            idle(0);
            assertSame(progress, ShadowDialog.getLatestDialog());
        } finally {
            restore(endpoint);
        }
    }

    private static void take(String endpoint, HttpHandler handler) {
        restore(endpoint);
        server().createContext("/api/results/results_v2/" + endpoint, handler);
    }

    /** Gives an endpoint back to the stand-in server's own answers. */
    public static void restore(String endpoint) {
        try {
            server().removeContext("/api/results/results_v2/" + endpoint);
        } catch (IllegalArgumentException notAnswered) {
        }
    }

    private static HttpServer server() {
        return (HttpServer) System.getProperties().get("lklottery.test.server");
    }

    /** Makes the local time of day read hour:minute now, to the minute; returns the old zone. */
    public static TimeZone setTimeOfDay(int hour, int minute) {
        TimeZone old = TimeZone.getDefault();
        long minutesNow = System.currentTimeMillis() / 60000 % 1440;
        long offset = ((hour * 60 + minute - minutesNow) % 1440 + 1440 + 720) % 1440 - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        return old;
    }

    /** Runs the main looper's clock that far ahead, and what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
