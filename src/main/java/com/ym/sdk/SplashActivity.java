/*
 * Shows a splash ad at launch and then hands off to either a health screen or the game activity.
 * showSplash reports the app start and asks CMYManager to initialise; on failure the ad starts at
 * once, and on success the base class's permission request runs. requestPermissionBefore builds
 * the layout and requestPermissionAfter starts the ad. The shared handler field acts as a one-shot
 * latch. A 5-second timeout message and the ad's failure and dismissal callbacks all end in
 * startActivity, which clears the handler so that only the first of them navigates.
 */
package com.ym.sdk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.ym.sdk.hwad.AppConfig;
import com.ym.sdk.hwad.HwHealthActivity;
import com.ym.sdk.hwad.R;
import com.ym.sdk.hwad.cmy.CMYManager;
import com.ym.sdk.hwad.cmy.ReportManager;
import com.ym.sdk.hwad.util.ErrorCode;
import com.ym.sdk.splash.BaseSplashActivity;
import com.ym.sdk.utils.LogUtil;

/**
 * Implements Handler.Callback so that the main-looper handler built below delivers the delayed
 * timeout message to handleMessage.
 */
public class SplashActivity extends BaseSplashActivity implements Handler.Callback {
    public static final String TAG = "hwad";
    public SharedPreferences.Editor editor;
    private String splashId;
    private ImageView imageView;
    /**
     * Used both as the message's what code and as its delay in milliseconds, so the splash gives
     * up after 5000 ms, which is 5 seconds.
     */
    private static final int TIME_OUT = 5000;
    /**
     * While this is non-null the splash has not navigated yet; startActivity sets it to null to
     * mark the hand-off as done.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * Sets the layout first so that the splash_ad_view and logo views exist before showSplashAd
     * looks them up, then shows the app's launcher icon in the logo slot.
     */
    public void requestPermissionBefore() {
        setContentView(R.layout.activity_splash);
        imageView = findViewById(R.id.ad_logo);
        imageView.setImageResource(getApplicationInfo().icon);
    }

    public void requestPermissionAfter() {
        initAd();
    }

    public void showSplash() {
        ReportManager.getInstance().reportStartApp(this);
        CMYManager.getInstance().initData(this, new CMYManager.Callback() {
            @Override
            public void success() {
                SplashActivity.super.requestPermissions();
            }

            @Override
            public void failed() {
                initAd();
            }
        });
    }

    /**
     * Returns true only when the stored "mark" is not "1", and writes "1" in that case. The first
     * call after a fresh install returns true and later calls return false; any other stored value
     * also counts as first.
     */
    private boolean isFirstGame() {
        SharedPreferences sp = getSharedPreferences("isFirst", MODE_PRIVATE);
        String isFirst = sp.getString("mark", "0");
        if (!"1".equals(isFirst)) {
            editor = sp.edit();
            editor.putString("mark", "1");
            editor.apply();
        }
        return !"1".equals(isFirst);
    }

    /**
     * Hops to the UI thread because showSplashAd looks up and drives views, which must happen on
     * the main thread.
     */
    synchronized private void initAd() {
        LogUtil.d(TAG, "符合条件");

        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        runOnUiThread(() -> {
            LogUtil.d(TAG, "开始进入开屏");
            showSplashAd();
        });
    }


    private void showSplashAd() {

        // Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape here. Any other requested value,
        // including unspecified or sensor modes, takes the portrait slogan and slot id.
        int orientation = getRequestedOrientation();
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener listener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // the timeout may already have cleared the handler
                if (handler != null) {
                    // Clears the pending 5-second timeout so that a loaded ad is not cut off. From
                    // here on, navigation waits for onAdDismissed.
                    handler.removeCallbacksAndMessages(null);
                }
                LogUtil.d(TAG, "开屏加载成功");
                ReportManager.getInstance().reportAdEvent("onload", splashId, "showSplash", "splash_h");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtil.d(TAG, "广告获取失败, 错误码 = " + errorCode + ", msg: " + ErrorCode.getInstance().getErrorText(errorCode));
                // Navigates before reporting. startActivity's null-handler guard keeps a late
                // failure from navigating a second time.
                startActivity();
                ReportManager.getInstance().reportAdEvent("RR", splashId, "showSplash", String.valueOf(errorCode));
            }

            @Override
            public void onAdDismissed() {
                LogUtil.d(TAG, "广告展示完毕");
                startActivity();
                ReportManager.getInstance().reportAdEvent("closed", splashId, "showSplash", "splash_h");
            }

        };
        // Both the slogan and the slot id follow the same orientation test, so they always match
        // each other.
        SplashView splashView = findViewById(R.id.splash_ad_view);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            splashView.setSloganResId(R.drawable.default_landscape);
        } else {
            splashView.setSloganResId(R.drawable.default_portrait);
        }
        splashView.setAudioFocusType(1);
        splashView.setLogo(findViewById(R.id.logo));
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            splashId = AppConfig.SPLASHID_LANDSCAPE;
        } else {
            splashId = AppConfig.SPLASHID_PORTRAIT;
        }

        // The load is issued before the display listener is attached and before the timeout is
        // queued; the timeout starts counting only after this call returns.
        splashView.load(splashId, orientation, adParam, listener);
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                // 开屏展示
                ReportManager.getInstance().reportAdEvent("onshow", splashId, "showSplash", "splash_h");
            }

            @Override
            public void onAdClick() {
                // 开屏点击
                ReportManager.getInstance().reportAdEvent("onclick", splashId, "showSplash", "splash_h");
            }
        });

        // If neither onAdLoaded nor a failure arrives within 5000 ms, handleMessage receives what
        // == TIME_OUT and calls startActivity.
        handler.sendEmptyMessageDelayed(TIME_OUT, TIME_OUT);

    }


    /**
     * Idempotent: the first of the timeout, a load failure or a dismissal passes the null check,
     * and any later call returns at once.
     */
    private void startActivity() {
        if (null == handler) {
            return;
        }
        // Removes any still-queued timeout before dropping the handler, so it cannot fire after
        // the hand-off.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        LogUtil.d(TAG, "跳过开屏广告");
        // When gameName is exactly "littlerepairman", the game is opened directly and the
        // health-screen check is skipped.
        if (AppConfig.LITTLE_REPAIRMAN.equals(AppConfig.GAME_NAME)) {
            startGameActivity();
            return;
        }
        // getIdentifier returns 0 when no string resource named HEALTH_CLASS exists. So the health
        // screen opens only when the app defines that resource, and otherwise the game opens.
        int resId = getResources().getIdentifier("HEALTH_CLASS", "string", getPackageName());
        if (resId >0){
            Intent it = new Intent(this, HwHealthActivity.class);
            startActivity(it);
        }else{
            startGameActivity();
        }

        finish();
    }

    /**
     * Chooses the crack Unity activity when the projectName parameter contains "crack", and the
     * regular one otherwise. If Class.forName throws, the exception is printed and this activity
     * is not finished here.
     */
    private void startGameActivity() {
        Class<?> cls = null;
        try {
            if (YMSDK.getParams(AppConfig.PROJECT_NAME).contains(AppConfig.CRACK)) {
                cls = Class.forName(AppConfig.CRACK_UNITY_ACTIVITY);
            } else {
                cls = Class.forName(AppConfig.UNITY_ACTIVITY);
            }
            Intent intent = new Intent(SplashActivity.this, cls);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPermissionResultCallback(boolean isStatus) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.d(TAG, "即将跳转");
        switch (msg.what) {
            case TIME_OUT:
                startActivity();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG, "开屏start");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.d(TAG, "开屏Restart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "开屏resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "开屏pause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG, "开屏stop");
    }

}
