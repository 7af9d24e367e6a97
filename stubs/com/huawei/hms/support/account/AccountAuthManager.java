// Stand-in for Huawei Mobile Services.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;

import org.json.JSONException;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** Status 0 in the sign-in screen's result signs its account in. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        // Reads this stub's own JSON extra, not HMS's sign-in result; a missing extra ends as a
        // JSONException task.
        String json = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        try {
            AccountAuthResult result = new AccountAuthResult().fromJson(json == null ? "" : json);
            int statusCode = result.getStatus().getStatusCode();
            if (statusCode != 0) {
                return new Task<>(null, new ApiException(statusCode));
            }
            AccountAuthService.signedIn = result.getAccount();
            return new Task<>(result.getAccount(), null);
        } catch (JSONException e) {
            return new Task<>(null, e);
        }
    }
}
