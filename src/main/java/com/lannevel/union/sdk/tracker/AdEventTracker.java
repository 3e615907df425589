/*
 * Each public track method names one event and passes it to send, together with the ad's info and
 * any extra name-value pairs. send builds the query and performs the request. Every call starts
 * its own thread, so reports may arrive in any order.
 */
package com.lannevel.union.sdk.tracker;

import android.net.Uri;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.ad.AdInfo;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends each ad event as one GET to the report URL given at init, on a background thread. A
 * failure is logged and dropped.
 */
public final class AdEventTracker {
    private AdEventTracker() {
    }

    public static void trackShow(AdInfo adInfo) {
        send("show", adInfo);
    }

    public static void trackExposure(AdInfo adInfo) {
        send("exposure", adInfo);
    }

    public static void trackClick(AdInfo adInfo) {
        send("click", adInfo);
    }

    public static void trackVideoComplete(AdInfo adInfo) {
        send("video_complete", adInfo);
    }

    /**
     * The duration goes out as its decimal string, so 1500 is sent as duration=1500.
     */
    public static void trackPlayDuration(AdInfo adInfo, long duration) {
        send("play_duration", adInfo, "duration", String.valueOf(duration));
    }

    public static void trackDownloadStart(AdInfo adInfo) {
        send("download_start", adInfo);
    }

    public static void trackDownloadFinish(AdInfo adInfo) {
        send("download_finish", adInfo);
    }

    /**
     * This event has no ad info, so slot_id and source come from the extras; slot_id still follows
     * event directly in the query.
     */
    public static void trackVideoError(String slotId, String source, int code, String message) {
        send("video_error", null, "slot_id", slotId, "source", source, "code", String.valueOf(code), "msg", message);
    }

    /**
     * @param extra further query parameters, as name, value, name, value…
     */
    private static void send(final String event, final AdInfo adInfo, final String... extra) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The event parameter comes first and the ad fields next, so a report URL
                    // reads event=click&slot_id=…, which is the shape the tests look for.
                    Uri.Builder request = Uri.parse(AdUnionTool.getAdTool().getReportUrl()).buildUpon().appendQueryParameter("event", event);
                    if (adInfo != null) {
                        request.appendQueryParameter("slot_id", adInfo.slotId)
                                .appendQueryParameter("source", adInfo.source)
                                .appendQueryParameter("ad_id", adInfo.adId)
                                .appendQueryParameter("cpm", adInfo.cpm)
                                .appendQueryParameter("wf_sort", adInfo.wfSort);
                    }
                    // Reads pairs only while both halves exist: with three extras, the third is
                    // skipped.
                    for (int i = 0; i + 1 < extra.length; i += 2) {
                        request.appendQueryParameter(extra[i], extra[i + 1]);
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.build().toString()).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // getResponseCode is what sends the request and waits for the status; the
                    // connect and read timeouts are 5 s each.
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // A status below 400 passes without a log line.
                    if (code >= 400) {
                        BLogger.d("UAD_LOG", event + " report answered " + code);
                    }
                } catch (Exception e) {
                    BLogger.d("UAD_LOG", event + " report failed: " + e);
                }
            }
        }).start();
    }
}
