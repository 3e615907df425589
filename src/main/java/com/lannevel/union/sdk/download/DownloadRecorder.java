/*
 * Stores an ad's info as Gson JSON in the app's private preferences, one entry per download key.
 */
package com.lannevel.union.sdk.download;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.ad.AdInfo;

/**
 * Keeps each finished ad download in SharedPreferences, under its download key.
 */
public final class DownloadRecorder {
    public static final String PREFS = "union_download_record";

    private DownloadRecorder() {
    }

    /**
     * A second record under the same key replaces the first; apply writes in the background.
     */
    public static void record(String key, AdInfo adInfo) {
        AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(key, new Gson().toJson(adInfo)).apply();
    }
}
