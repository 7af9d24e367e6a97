// Stand-in for Huawei Mobile Services.
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthService;
import com.huawei.hms.support.account.result.AuthAccount;

public class PlayersClientImpl {
    /** The player of the signed-in account; fails with 2002 (not signed in) when there is none. */
    public Task<Player> getCurrentPlayer() {
        AuthAccount account = AccountAuthService.signedIn;
        return account == null ? new Task<>(null, new ApiException(2002)) : new Task<>(new Player(account), null);
    }
}
