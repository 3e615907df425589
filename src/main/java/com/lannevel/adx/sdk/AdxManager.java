package com.lannevel.adx.sdk;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed ad settings and answers, for a slot, its waterfall and each platform's entry.
 */
public class AdxManager {
    private final AdSetting setting;

    AdxManager(String adSettingJson) {
        AdSetting parsed = adSettingJson == null ? null : new Gson().fromJson(adSettingJson, AdSetting.class);
        this.setting = parsed != null ? parsed : new AdSetting();
    }

    /**
     * A copy of the slot's waterfall, so a loader may consume it; empty for an unknown slot.
     */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        if (setting.data != null && setting.data.as != null) {
            for (AdSetting.Data.As as : setting.data.as) {
                if (as.id != null && as.id.equals(slotId) && as.wf != null && as.wf.so != null) {
                    return new ArrayList<>(as.wf.so);
                }
            }
        }
        return new ArrayList<>();
    }

    private AdSetting.Data.As.Wf.So find(String slotId, String platform) {
        for (AdSetting.Data.As.Wf.So so : getWaterfall(slotId)) {
            if (platform != null && platform.equals(so.getId())) {
                return so;
            }
        }
        return null;
    }

    public String getAdUnitId(String slotId, String platform) {
        AdSetting.Data.As.Wf.So so = find(slotId, platform);
        return so == null ? null : so.getSi();
    }

    public String getSlotType(String slotId, String platform) {
        AdSetting.Data.As.Wf.So so = find(slotId, platform);
        return so == null ? null : so.getSt();
    }
}
