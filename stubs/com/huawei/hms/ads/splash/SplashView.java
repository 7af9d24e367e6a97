// Stand-in for Huawei Mobile Services.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    /** In ms; a run or test may make the ad slower. */
    public static long loadDelay = 0;
    public static final long SHOW_TIME = 3000;
    private SplashAdDisplayListener displayListener;

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            if (displayListener != null) {
                displayListener.onAdClick();
            }
        });
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    /**
     * The logo is ignored here, unlike HMS, which shows it with the ad.
     */
    public void setLogo(View logo) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    /** An empty ad id fails with code 1 (invalid request). */
    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (adId == null || adId.isEmpty()) {
            handler.post(() -> listener.onAdFailedToLoad(1));
            return;
        }
        // Always loads after loadDelay without any network request, unlike HMS, which fetches the
        // ad.
        handler.postDelayed(() -> {
            listener.onAdLoaded();
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            handler.postDelayed(listener::onAdDismissed, SHOW_TIME);
        }, loadDelay);
    }
}
