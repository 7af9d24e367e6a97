/*
 * No-op base for the hooks that YMSDK forwards; a subclass overrides the events it needs and is
 * installed with setActivityCallback.
 */
package com.ym.sdk.listener;

import android.content.Intent;

/**
 * Receives the game activity's events from YMSDK; each does nothing unless overridden.
 */
public class BaseActivityCallback {
    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
