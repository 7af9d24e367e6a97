/*
 * initData posts the package name to /cmy/init through ReportManager. ReportManager calls the
 * callback's success on the main thread for HTTP 200, and failed for anything else.
 */
package com.ym.sdk.hwad.cmy;

import android.app.Activity;

/**
 * Asks the backend whether the splash may go on; the answer comes on the main thread.
 */
public class CMYManager {
    private static final CMYManager INSTANCE = new CMYManager();

    public interface Callback {
        void success();

        void failed();
    }

    public static CMYManager getInstance() {
        return INSTANCE;
    }

    public void initData(Activity activity, Callback callback) {
        ReportManager.getInstance().send("/cmy/init", callback, "package", activity.getPackageName());
    }
}
