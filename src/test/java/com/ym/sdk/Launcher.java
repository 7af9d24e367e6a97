/*
 * A Robolectric run that starts the app's launcher activity, then repeats one step: grant any new
 * permission request, advance the main looper, and build whatever activity was started next. It
 * stops at an intent with no component, such as the sign-in request, or after 300 steps.
 */
package com.ym.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;

/**
 * Not a test (run by name, see README): plays the Android system's part only, from the launcher
 * activity to the game's sign-in request.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stays on the last built activity through the steps in which nothing new is started.
        ActivityController<? extends Activity> controller = null;
        // getLastRequestedPermission keeps returning the same request on later steps, so the one
        // already answered is remembered and not granted twice.
        PermissionsRequest answered = null;
        for (int step = 0; step < 300; step++) {
            // An implicit intent has no class to build, so the walk ends there.
            if (next != null && next.getComponent() == null) {
                System.out.println("launcher: the game asks for " + next.getAction() + "; stopping here");
                return;
            } else if (next != null) {
                System.out.println("launcher: starting " + next.getComponent().getClassName());
                controller = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
            PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("launcher: granting " + String.join(", ", request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // Calls the activity's callback directly, as the system would after the user
                // accepts.
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
            // The real sleep gives background threads, such as ReportManager's sends, time to
            // finish and post their results before the looper moves on.
            Thread.sleep(20);
            // Each step advances the clock by 100 ms, so the health screen's 3 s delay takes about
            // 30 steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
            // Activity.requestPermissions starts an intent with this action; it is dropped so it
            // is not built as the next screen.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                next = null;
            }
        }
    }
}
