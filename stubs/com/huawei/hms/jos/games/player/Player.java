// Stand-in for Huawei Mobile Services.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    Player(AuthAccount account) {
        this.account = account;
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    public int getLevel() {
        return 0;
    }

    public String getSignTs() {
        return signTs;
    }

    /**
     * Empty here; HMS returns a signature for server checks.
     */
    public String getPlayerSign() {
        return "";
    }
}
