/*
 * Robolectric tests that drive HWMobileSDK through UnityPlayerActivity and HMS stubs whose static
 * fields script the results. They cover sign-in and its error codes, init failures, the
 * anti-addiction exit, the store update check and the overseas skip. Sign-in is read as a
 * start-for-result with code 3000 and answered with a JSON extra. setUp clears the stubs, but
 * HWMobileSDK keeps its own state for the whole JVM, so the order of steps within a test matters.
 */
package com.ym.sdk.hwad;

import static com.ym.sdk.TestApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.support.account.AccountAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.qiyimao.UnityPlayerActivity;
import com.ym.sdk.TestApp;
import com.ym.sdk.hwad.util.SignInCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Through the game activity. HWMobileSDK's state lasts for the JVM: only signInFlow signs in. */
@RunWith(RobolectricTestRunner.class)
public class HWMobileSDKTest {
    @Before
    public void setUp() {
        // The stubs' static fields outlive a test, so they are reset before each one.
        AccountAuthService.signedIn = null;
        AppUpdateClient.storeUpdate = null;
    }

    private static ActivityController<UnityPlayerActivity> startGame() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    private static IntentForResult signInRequest(Activity game) {
        // Takes and removes the latest start-for-result; if there was none, it fails with a
        // NullPointerException.
        IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(3000, request.requestCode);
        return request;
    }

    private static void answer(Activity game, IntentForResult request, int statusCode) {
        // In these tests statusCode 0 signs in, and the other codes take the failure branches in
        // signInFailures.
        String json = "{\"status\":{\"statusCode\":" + statusCode
                + "},\"account\":{\"displayName\":\"Tester\",\"openId\":\"open-1\"}}";
        // Delivers the result as the sign-in screen would, then runs the looper so the SDK handles
        // it.
        shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button click(int which) {
        // Clicks a button on the newest dialog and checks that the click closed it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button button = dialog.getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return button;
    }

    @Test
    public void signInFlow() {
        ActivityController<UnityPlayerActivity> game = startGame();
        assertTrue(logged("初始化 onSuccess"));
        assertTrue(BuoyClient.showing);
        // The first request is taken and left unanswered.
        signInRequest(game.get());
        // A new intent while still signed out starts sign-in again.
        game.newIntent(new Intent());
        IntentForResult request = signInRequest(game.get());

        answer(game.get(), request, 0);
        assertEquals("Tester", SignInCenter.get().getAuthAccount().getDisplayName());
        // After sign-in, the player lookup logs the account's display name and openId.
        assertTrue(logged("getCurrentPlayer onSuccess: display:Tester\nplayerId:open-1"));
        // Once signed in, a new intent starts no further request.
        game.newIntent(new Intent());
        assertNull(shadowOf(game.get()).getNextStartedActivityForResult());
        // Pause hides the buoy and resume shows it again, through the forwarded lifecycle calls.
        game.pause();
        assertFalse(BuoyClient.showing);
        game.resume();
        assertTrue(BuoyClient.showing);

        // Clears only the cached account while the stub still counts as signed in; a new game
        // start must restore it without opening the sign-in screen.
        SignInCenter.get().updateAuthAccount(null);
        UnityPlayerActivity next = startGame().get();
        assertNull(shadowOf(next).getNextStartedActivityForResult());
        assertEquals("open-1", SignInCenter.get().getAuthAccount().getOpenId());
    }

    @Test
    public void signInFailures() {
        UnityPlayerActivity game = startGame().get();
        IntentForResult request = signInRequest(game);
        // Code 8 shows a dialog asking the user to sign in.
        answer(game, request, 8);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未登录或未实名制,请先登录", shadowOf(dialog).getMessage());
        answer(game, request, 2012);
        // A further failure, 2012, reuses that dialog instead of opening a new one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // The negative button is the sign-in button; its click starts the request taken on the
        // next line.
        assertEquals("登录", click(DialogInterface.BUTTON_NEGATIVE).getText());

        answer(game, signInRequest(game), 7013);
        request = signInRequest(game);
        // A cancelled result with no extra is logged as empty.
        shadowOf(game).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(logged("SignIn result is empty"));
        // 7400 opens a different dialog; its positive button kills the process and finishes the
        // game, as YMSDK.exitApp does.
        answer(game, request, 7400);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
    }

    @Test
    public void initFailuresAndAntiAddictionLeadToExit() throws Exception {
        TestApp backend = new TestApp();
        try {
            // Makes the stub's next init fail with this code; 7400 is only logged as the HMS Core
            // install being cancelled, and init still succeeds.
            JosAppsClient.nextInitFailure = 7400;
            startGame();
            assertTrue(logged("取消安装 HMSCore 服务: 7400"));
            assertTrue(logged("初始化 onSuccess"));

            // 7401 opens an exit dialog saying the privacy agreement was not accepted.
            JosAppsClient.nextInitFailure = 7401;
            UnityPlayerActivity game = startGame().get();
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("未同意华为联运隐私协议无法进入游戏", shadowOf(exit).getMessage());
            click(DialogInterface.BUTTON_POSITIVE);
            // The exit is reported with the device model and Android release joined by an
            // underscore.
            assertTrue(backend.received("/event type=AS&event=EXIT&label=退出按钮&value="
                    + Build.MODEL + "_" + Build.VERSION.RELEASE));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertTrue(game.isFinishing());

            // Calls the anti-addiction callback that the stub kept; a new exit dialog must be
            // shown.
            JosAppsClient.antiAddictionCallback.onExit();
            assertNotSame(exit, ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void updateOnStoreShowsUpdateDialog() {
        startGame();
        // With no store update, the check's failure is only logged and no dialog appears.
        assertTrue(logged("check update failed"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The offered version number must appear in the dialog message.
        AppUpdateClient.storeUpdate = new ApkUpgradeInfo("2.0.1");
        startGame();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2.0.1"));
    }

    @Test
    public void overseasGameSkipsInit() {
        // Changes the param in place; this gameName counts as overseas, so HMS init and sign-in
        // are skipped.
        TestApp.params().putString("gameName", "Repairman");
        UnityPlayerActivity game = startGame().get();
        assertTrue(logged("海外游戏不初始化华为联运服务: Repairman"));
        assertFalse(logged("HWMobileSDK init"));
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }
}
