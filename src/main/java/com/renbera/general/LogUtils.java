/*
 * Posts a raw text record to an InsightOps webhook on a background thread.
 */
package com.renbera.general;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class LogUtils {
    private static Context context;

    private LogUtils() {
    }

    /**
     * Must be called before logToInsightOps, which reads the token string resource through this
     * context.
     */
    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static Thread logToInsightOps(String record) {
        String url = "https://us.webhook.logs.insight.rapid7.com/v1/noformat/" + context.getString(R.string.insightops_log_token);
        // The write and the response read run off the calling thread; any failure is only logged,
        // never thrown, and the returned thread lets the caller join it.
        Thread sender = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Enabling output makes HttpURLConnection send the record as a POST body.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(record.getBytes(StandardCharsets.UTF_8));
                }
                Log.d("LogUtils", "InsightOps answered " + connection.getResponseCode());
            } catch (Exception e) {
                Log.e("LogUtils", "Unable to send to InsightOps: " + e);
            }
        });
        sender.start();
        return sender;
    }
}
