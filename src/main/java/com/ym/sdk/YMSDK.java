/*
 * Holds the process-wide SDK state: the Application that HWApplication stores, the game activity
 * passed to init, and a replaceable callback that receives the activity's lifecycle calls.
 * getParams reads the app's manifest meta-data through mainappref, so it only works after the
 * Application's onCreate has run. reportEvent and exitApp depend on ReportManager and on the
 * stored activity.
 */
package com.ym.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.ym.sdk.hwad.HWMobileSDK;
import com.ym.sdk.hwad.cmy.ReportManager;
import com.ym.sdk.listener.BaseActivityCallback;

/**
 * The SDK core: the params from the manifest's meta-data, the game activity and its events.
 */
public class YMSDK {
    /**
     * Set in HWApplication.onCreate and null before then; getParams would then throw a
     * NullPointerException, which its catch does not handle.
     */
    public static Application mainappref;
    private static final YMSDK INSTANCE = new YMSDK();
    private Activity context;
    /**
     * Starts as a callback whose methods do nothing, so forwarding works before
     * setActivityCallback is ever called.
     */
    private BaseActivityCallback activityCallback = new BaseActivityCallback();

    public static YMSDK getInstance() {
        return INSTANCE;
    }

    /** The meta-data value of the key as a string, "" when absent. */
    public static String getParams(String key) {
        try {
            Bundle metaData = mainappref.getPackageManager()
                    .getApplicationInfo(mainappref.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf also turns non-string meta-data into text; for example, an int 5
            // becomes "5".
            return metaData != null && metaData.containsKey(key) ? String.valueOf(metaData.get(key)) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Called by the game activity in onCreate. */
    public void init(Activity activity) {
        context = activity;
        HWMobileSDK.getInstance().init(activity);
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(BaseActivityCallback callback) {
        activityCallback = callback;
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void reportEvent(String type, String event, String label, String value) {
        // Names and values alternate, as send expects; with a null callback the result is only
        // logged.
        ReportManager.getInstance().send("/event", null, "type", type, "event", event, "label", label, "value", value);
    }

    public void exitApp() {
        // Finishes the activity and then kills the whole process; init must have run first, or
        // context is null.
        context.finish();
        Process.killProcess(Process.myPid());
    }
}
