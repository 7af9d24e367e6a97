// Stand-in for Huawei Mobile Services.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosAppsClient {
    /** When not 0, the next init fails once with this code. */
    public static int nextInitFailure = 0;
    /** The service calls its onExit when play must stop. */
    public static AntiAddictionCallback antiAddictionCallback;

    /**
     * Fails only through nextInitFailure; HMS's real init can fail itself.
     */
    public Task<Void> init(AppParams appParams) {
        antiAddictionCallback = appParams.antiAddictionCallback;
        int failure = nextInitFailure;
        nextInitFailure = 0;
        return new Task<>(null, failure == 0 ? null : new ApiException(failure));
    }
}
