/*
 * Checks the splash's failure path with changed meta-data: an empty splash ad id, a denied
 * permission, and a projectName that sends the game start to the crack activity. With the backend
 * running, /cmy/init succeeds, so the permission request is still made.
 */
package com.ym.sdk;

import static com.ym.sdk.TestApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.ym.sdk.hwad.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AppConfig reads its params once: this class, in a JVM of its own, sets them before the splash reads them. */
@RunWith(RobolectricTestRunner.class)
public class SplashFailureTest {
    @Test
    public void deniedPermissionStillLoadsAdWhoseFailureIsReportedAndLittleRepairmanGoesToCrackGame() throws Exception {
        // The SplashView stub fails an empty id with code 1, which ErrorCode turns into "invalid
        // request".
        TestApp.params().putString("HMS_SPLASHID", "");
        TestApp.params().putString("gameName", "littlerepairman");
        TestApp.params().putString("projectName", "hwcrack");
        TestApp backend = new TestApp();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestApp.answerPermission(splash, PackageManager.PERMISSION_DENIED);
            assertTrue(logged("广告获取失败, 错误码 = 1, msg: invalid request"));
            // The failure is reported with event RR and the error code in extra.
            assertTrue(backend.received("/event type=ad&event=RR&adId=&adType=showSplash&extra=1"));
            // "hwcrack" contains AppConfig.CRACK here, so the crack activity is chosen.
            assertEquals(AppConfig.CRACK_UNITY_ACTIVITY, TestApp.nextStarted());
            assertTrue(splash.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
