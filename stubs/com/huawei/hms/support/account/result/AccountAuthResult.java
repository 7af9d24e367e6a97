// Stand-in for Huawei Mobile Services.
// The sign-in result is this stand-in's own JSON:
// {"status":{"statusCode":0},"account":{"displayName":"...","openId":"..."}}
package com.huawei.hms.support.account.result;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        status = new Status(object.getJSONObject("status").getInt("statusCode"));
        JSONObject accountJson = object.optJSONObject("account");
        account = accountJson == null ? null
                : new AuthAccount(accountJson.optString("displayName"), accountJson.optString("openId"));
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }

    public static class Status {
        private final int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
