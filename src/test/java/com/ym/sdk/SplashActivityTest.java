/*
 * Robolectric tests of SplashActivity, with TestApp as the backend. With a backend answering 200,
 * the splash asks for permission, shows the portrait ad, reports its events and opens the health
 * screen. With no backend, the landscape ad loads without asking. A slow ad makes the splash leave
 * once, on a timeout.
 */
package com.ym.sdk;

import static com.ym.sdk.TestApp.await;
import static com.ym.sdk.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.ym.sdk.hwad.HwHealthActivity;
import com.ym.sdk.hwad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The SplashView stub stores the slogan as the view's background, so this reads the resource
     * id back; 0 means no load has set it yet.
     */
    private static int sloganOf(SplashActivity splash) {
        View view = splash.findViewById(R.id.splash_ad_view);
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void cmySuccessAsksPermissionThenShowsAdAndOpensHealthScreen() throws Exception {
        // HWApplication is the test Application, so the SDK holds it before any activity starts.
        assertSame(RuntimeEnvironment.getApplication(), YMSDK.mainappref);
        assertSame(YMSDK.mainappref, HuaweiMobileServicesUtil.application);
        // Starting the server first makes /cmy/init get 200, which takes the success path.
        TestApp backend = new TestApp();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ImageView logo = splash.findViewById(R.id.ad_logo);
            assertEquals(R.drawable.icon, shadowOf(logo.getDrawable()).getCreatedFromResId());
            // received waits up to 5 s, since sends run on their own threads; the model value is
            // left open because it depends on the device.
            assertTrue(backend.received("/event type=start&package=com.ym.sdk.hwad&model="));
            assertTrue(backend.received("/cmy/init package=com.ym.sdk.hwad"));
            // On the success path, the ad load waits for the permission answer.
            assertEquals(0, sloganOf(splash));

            TestApp.answerPermission(splash, PackageManager.PERMISSION_GRANTED);
            // The portrait slogan shows the load began right after the grant, in the default
            // orientation.
            assertEquals(R.drawable.default_portrait, sloganOf(splash));
            // The click reaches the stub's display listener and is reported as onclick.
            splash.findViewById(R.id.splash_ad_view).performClick();
            // 3 s matches the stub's SHOW_TIME, after which the ad is dismissed and the splash
            // moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            for (String event : new String[]{"onload", "onshow", "onclick", "closed"}) {
                assertTrue(event, backend.received("/event type=ad&event=" + event + "&adId=splash001&adType=showSplash&extra=splash_h"));
            }
            assertEquals(HwHealthActivity.class.getName(), nextStarted());
            assertTrue(splash.isFinishing());
        } finally {
            // Stopping frees the serverUrl port, which the next TestApp binds again.
            backend.stop();
        }
    }

    @Test
    public void cmyFailureLoadsLandscapeAdWithoutPermission() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // Set before setup so that onCreate already sees landscape.
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        SplashActivity splash = controller.setup().get();
        // Without a server the /cmy/init post fails, and the failed path loads the landscape ad
        // without any permission request.
        assertTrue(await(() -> sloganOf(splash) == R.drawable.default_landscape));
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void slowAdLeavesOnTimeoutOnce() throws Exception {
        // Makes the stub's ad arrive after 8 s of looper time.
        SplashView.loadDelay = 8000;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(await(() -> sloganOf(splash) != 0));
        // Nothing starts at 4900 ms, and the health screen starts at 5000 ms, so the timeout sits
        // exactly at 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HwHealthActivity.class.getName(), nextStarted());
        // Ten more seconds let the delayed load and its dismiss run; they must not start a second
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The static delay would otherwise carry over into later tests in the same JVM.
        SplashView.loadDelay = 0;
    }
}
