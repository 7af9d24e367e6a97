/*
 * Sends form-encoded POST requests to the backend whose base URL is the serverUrl manifest param.
 * Each send runs on a new thread and builds the body from alternating name/value fields. When
 * given a callback, it posts success or failed to the main looper depending on whether the status
 * was 200. reportStartApp and reportAdEvent are fixed field layouts built on send.
 */
package com.ym.sdk.hwad.cmy;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ym.sdk.YMSDK;
import com.ym.sdk.hwad.AppConfig;
import com.ym.sdk.utils.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends the app's events to the backend at the serverUrl param. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportStartApp(Activity activity) {
        send("/event", null, "type", "start", "package", activity.getPackageName(), "model", Build.MODEL);
    }

    public void reportAdEvent(String event, String adId, String adType, String extra) {
        send("/event", null, "type", "ad", "event", event, "adId", adId, "adType", adType, "extra", extra);
    }

    /** Posts the fields (name, value, ...) to serverUrl + path off the main thread; the callback hears on it. */
    public void send(String path, CMYManager.Callback callback, String... fields) {
        // Read on the caller's thread, so YMSDK.mainappref must already be set.
        String url = YMSDK.getParams("serverUrl") + path;
        new Thread(() -> {
            boolean ok;
            try {
                StringBuilder form = new StringBuilder();
                // Fields come in pairs, and only values are URL-encoded; ("type","ad","event","x
                // y") gives type=ad&event=x+y. A null value is sent as the text null, and an odd
                // count throws an exception that is caught below as a failed send.
                for (int i = 0; i < fields.length; i += 2) {
                    form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                // With doOutput set and no method chosen, HttpURLConnection sends a POST.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // Reading the response code completes the request; only 200 counts as success, so
                // 201 or 204 is reported as failed.
                int status = connection.getResponseCode();
                LogUtil.d(AppConfig.TAG, "send " + url + ": " + status);
                ok = status == HttpURLConnection.HTTP_OK;
            } catch (Exception e) {
                LogUtil.d(AppConfig.TAG, "send " + url + " failed: " + e);
                ok = false;
            }
            if (callback != null) {
                // Callbacks always run on the main thread, never on this worker thread.
                new Handler(Looper.getMainLooper()).post(ok ? callback::success : callback::failed);
            }
        }).start();
    }
}
