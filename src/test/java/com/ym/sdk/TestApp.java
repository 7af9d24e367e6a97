package com.ym.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A backend on the serverUrl param, keeping each request as "path fields"; and the system's part. */
public class TestApp {
    /**
     * Written by server threads and read by the test thread; CopyOnWriteArrayList lets both happen
     * without locking.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public TestApp() throws IOException {
        // Only the port comes from serverUrl, and the host is always loopback; binding throws an
        // IOException while another TestApp still holds the port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(YMSDK.getParams("serverUrl")).getPort()), 0);
        server.createContext("/", exchange -> {
            String fields = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is stored decoded, so "a=x+y%26" is recorded as "a=x y&".
            requests.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(fields, StandardCharsets.UTF_8));
            // A length of -1 tells HttpServer there is no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public boolean received(String request) throws InterruptedException {
        return await(() -> requests.stream().anyMatch(r -> r.startsWith(request)));
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper's due tasks until true or 5 s pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 250 tries of 20 ms give the 5 s limit; idle runs only tasks already due and never moves
        // the looper clock.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    public static boolean logged(String message) {
        // Searches only the "hwad" tag, matching by substring.
        return ShadowLog.getLogsForTag("hwad").stream().anyMatch(item -> item.msg.contains(message));
    }

    public static Bundle params() {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the installed package's meta-data in place, so later getParams calls see the new
        // values.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** Waits for the splash's permission request and answers it. */
    public static void answerPermission(Activity splash, int result) throws InterruptedException {
        assertTrue(await(() -> shadowOf(splash).getLastRequestedPermission() != null));
        // Uses request code 100, as BaseSplashActivity does, and calls the callback directly.
        splash.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.READ_PHONE_STATE}, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String nextStarted() {
        // Each call consumes one recorded start; if nothing was started, it throws a
        // NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
