// Stand-in for Huawei Mobile Services.
package com.huawei.hms.support.account;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** The account last signed in here; null until a sign-in succeeds. */
    public static AuthAccount signedIn;

    /**
     * Reads only signedIn; HMS asks HMS Core for the cached account.
     */
    public Task<AuthAccount> silentSignIn() {
        return new Task<>(signedIn, signedIn == null ? new ApiException(2002) : null);
    }

    /** The sign-in screen; it answers with "HUAWEIID_SIGNIN_RESULT" (see AccountAuthResult). */
    public Intent getSignInIntent() {
        return new Intent("hms.account.SIGN_IN");
    }
}
