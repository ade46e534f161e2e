package com.dravenix.lklottery;

import com.sun.net.httpserver.HttpServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.nio.file.Files;

import resultsserver.ResultsServer;

/**
 * Starts the stand-in results server of stubs/ for the test JVM, before any test and so before the
 * application's first requests, on a free port with an empty data folder that the tests write
 * (system property lklottery.test.data), and points the app's server settings at it. A run that
 * already names a server (the README's start) keeps it.
 */
public class ServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("lklottery.api.url") != null) {
            return;
        }
        File data = Files.createTempDirectory("lklottery-data").toFile();
        HttpServer server = ResultsServer.start(0, data);
        String base = "http://localhost:" + server.getAddress().getPort();
        // Kept among the system properties, which Robolectric's class loaders share, so that
        // Fixtures can have it answer an endpoint itself.
        System.getProperties().put("lklottery.test.server", server);
        System.setProperty("lklottery.test.data", data.getPath());
        System.setProperty("lklottery.api.url", base + "/api/results/results_v2/");
        System.setProperty("lklottery.data.url", base + "/api/data/");
    }
}
