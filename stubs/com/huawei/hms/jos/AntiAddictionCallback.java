// Stand-in for Huawei Mobile Services.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
