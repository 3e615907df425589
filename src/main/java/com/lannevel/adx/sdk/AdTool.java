package com.lannevel.adx.sdk;

import android.content.Context;

/**
 * The adx side of the SDK: keeps the context and the parsed ad settings.
 */
public class AdTool {
    private static final AdTool INSTANCE = new AdTool();
    private Context context;
    private AdxManager adxManager = new AdxManager(null);

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, String adSettingJson) {
        this.context = context;
        this.adxManager = new AdxManager(adSettingJson);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
