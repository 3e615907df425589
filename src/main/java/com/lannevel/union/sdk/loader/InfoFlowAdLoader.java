/*
 * Makes a single fallback request for an interaction ad slot. loadAd marks the loader done at once
 * and picks gdt when the failed platform was tt, or tt otherwise. It then passes both names to
 * loadFromPlatform, which sets one ad per request and fills in the slot's ids for the chosen
 * platform. Finally it calls that adapter with the listener, a null third argument and the failed
 * platform name.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.SspAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class InfoFlowAdLoader implements AdLoader {
    private UnionAdSlot slot;
    private UnionInteractionAd.UnionInteractionAdListener listener;
    private boolean loaded;

    public InfoFlowAdLoader(UnionAdSlot unionAdSlot, UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener) {
        this.slot = unionAdSlot;
        this.listener = unionInteractionAdListener;
    }

    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final void loadAd(String platform) {
        // Done is set before the request starts, so isDone is true from the first call whatever
        // the request's outcome.
        this.loaded = true;
        // The comparison ignores case, and null or any other name picks tt.
        String nextFp = "tt".equalsIgnoreCase(platform) ? "__sdk__gdt" : "__sdk__tt";
        this.loadFromPlatform(nextFp, platform);
    }

    @Override
    public final void loadFromPlatform(String fp, String lastFp) {
        if (this.slot != null && this.listener != null) {
            // The ad count is forced to 1 on every path before any adapter sees the slot.
            this.slot.setAdCount(1);
            if ("__sdk__gdt".equals(fp)) {
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "gdt"));
                GdtAdapter.loadInteractionAd(this.slot, this.listener, null, lastFp, false);
            } else if ("__sdk__ssp".equals(fp)) {
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ssp"));
                SspAdapter.loadInteractionAd(this.slot, this.listener, null, lastFp, false);
            } else if ("__sdk__tt".equals(fp)) {
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
                TtAdapter.loadInteractionAd(this.slot, this.listener, null, lastFp, false);
            } else {
                // This fallback sets the unit id and slot type from the tt mapping but leaves the
                // app id unchanged.
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
                this.slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(this.slot.getSlotId(), "tt"));
                TtAdapter.loadInteractionAd(this.slot, this.listener, null, lastFp, false);
            }
        }
    }

    @Override
    public final void onRewardAd(List<String> list, UnionRewardVideoAd rewardVideoAd) {
    }

    @Override
    public final boolean isDone() {
        return this.loaded;
    }

    @Override
    public final boolean shouldRetry(int maxAttempts, String lastFp) {
        return false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onPlatformFailed(String platform) {
    }
}
