/*
 * Maps an error code to a text by indexing TEXTS; codes outside 0 to 8 give "unknown error". For
 * example, 1 gives "invalid request", while 9 or -1 gives the fallback.
 */
package com.ym.sdk.hwad.util;

/**
 * Texts for the Huawei ads load error codes.
 */
public class ErrorCode {
    private static final ErrorCode INSTANCE = new ErrorCode();
    private static final String[] TEXTS = {"inner error", "invalid request", "network error", "no ad",
            "ad loading", "low API", "banner ad expired", "banner ad cancelled", "HMS not support set app"};

    public static ErrorCode getInstance() {
        return INSTANCE;
    }

    public String getErrorText(int errorCode) {
        return errorCode >= 0 && errorCode < TEXTS.length ? TEXTS[errorCode] : "unknown error";
    }
}
