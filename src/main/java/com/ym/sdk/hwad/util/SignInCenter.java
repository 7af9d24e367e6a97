/*
 * Process-wide holder for the last AuthAccount given to updateAuthAccount; getAuthAccount returns
 * null before any update or after an update with null.
 */
package com.ym.sdk.hwad.util;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Keeps the account of the last sign-in.
 */
public class SignInCenter {
    private static final SignInCenter INSTANCE = new SignInCenter();
    private AuthAccount authAccount;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthAccount(AuthAccount authAccount) {
        this.authAccount = authAccount;
    }

    public AuthAccount getAuthAccount() {
        return authAccount;
    }
}
