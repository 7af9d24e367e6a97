/*
 * Screen that fills three text views from AppConfig constants. After DELAY ms on the main looper,
 * it starts a game activity chosen by a manifest param and then finishes itself.
 */
package com.ym.sdk.hwad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ym.sdk.YMSDK;

/**
 * Shows the health advice and the approval texts, then opens the game after 3 s.
 */
public class HwHealthActivity extends Activity {
    private static final int DELAY = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        ((TextView) findViewById(R.id.approve)).setText(AppConfig.APPROVE);
        ((TextView) findViewById(R.id.publication)).setText(AppConfig.PUBLICATION);
        ((TextView) findViewById(R.id.publication_company)).setText(AppConfig.PUBLICATION_COMPANY);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // If the param under AppConfig.PROJECT_NAME contains AppConfig.CRACK, the crack Unity
            // activity starts; otherwise the normal one does.
            String game = YMSDK.getParams(AppConfig.PROJECT_NAME).contains(AppConfig.CRACK)
                    ? AppConfig.CRACK_UNITY_ACTIVITY : AppConfig.UNITY_ACTIVITY;
            startActivity(new Intent().setClassName(this, game));
            // Finishing takes the health screen off the back stack, so Back from the game does not
            // return to it.
            finish();
        }, DELAY);
    }
}
