/*
 * Template for a splash activity: onCreate calls requestPermissionBefore and then showSplash, and
 * a subclass later calls requestPermissions. That method checks READ_PHONE_STATE and asks for it
 * if needed. In every outcome it calls requestPermissionResultCallback with the result, then
 * requestPermissionAfter.
 */
package com.ym.sdk.splash;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/** requestPermissions() goes on to requestPermissionAfter() whatever the answer. */
public abstract class BaseSplashActivity extends Activity {
    private static final int PERMISSION_REQUEST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissionBefore();
        showSplash();
    }

    public void requestPermissions() {
        // Below Android 6.0, permissions are granted at install time, so the result is reported as
        // granted without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionResult(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, which Android delivers when the request is cancelled, counts as
        // denied; otherwise every entry must be granted. Every requestCode is handled the same
        // way.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        onPermissionResult(allGranted);
    }

    /**
     * Fixed order: the subclass learns the result before the flow moves on.
     */
    private void onPermissionResult(boolean allGranted) {
        requestPermissionResultCallback(allGranted);
        requestPermissionAfter();
    }

    public abstract void requestPermissionBefore();

    public abstract void showSplash();

    public abstract void requestPermissionAfter();

    public abstract void requestPermissionResultCallback(boolean isStatus);
}
