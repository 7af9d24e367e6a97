// Stand-in for Huawei Mobile Services.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The update that the store offers for this app; none by default. */
    public static ApkUpgradeInfo storeUpdate;

    /**
     * Answers at once from storeUpdate and never reports an error; HMS asks the store first.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (storeUpdate != null) {
            intent.putExtra("updatesdk_update_info", storeUpdate);
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setMessage("Version " + info.version + " is available.")
                .setPositiveButton("OK", null)
                .show();
    }
}
