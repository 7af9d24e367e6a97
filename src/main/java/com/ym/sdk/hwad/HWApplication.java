/*
 * Stores the Application in YMSDK.mainappref, then starts HWMobileSDK's app-level setup.
 */
package com.ym.sdk.hwad;

import android.app.Application;

import com.ym.sdk.YMSDK;

public class HWApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YMSDK.mainappref = this;
        HWMobileSDK.getInstance().appInit();
    }
}
