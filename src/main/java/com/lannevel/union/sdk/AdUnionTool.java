package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start: a host app calls init once, from its Application.
 */
public class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();
    private Context context;
    private final Map<String, String> appIds = new HashMap<>();
    private String reportUrl;

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * @param appIds        each platform's app id (tt, gdt, ks, noah, ssp, smb)
     * @param adSettingJson the ad settings: data.as[] with each slot's waterfall wf.so[]
     * @param reportUrl     where the event tracker sends its events
     */
    public void init(Context context, Map<String, String> appIds, String adSettingJson, String reportUrl) {
        this.context = context.getApplicationContext();
        this.appIds.clear();
        this.appIds.putAll(appIds);
        this.reportUrl = reportUrl;
        AdTool.getAdTool().init(this.context, adSettingJson);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String platform) {
        return appIds.get(platform);
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
