/*
 * Makes one fallback request for a splash slot with a fixed timeout. loadAd marks the loader done
 * immediately and chooses gdt if the failed platform was tt, or tt for anything else.
 * loadFromPlatform then sets an ad count of one and the platform's unit id on the slot. It calls
 * that adapter with the listener, the failed platform and the timeout.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class SplashAdLoader implements AdLoader {
    private UnionAdSlot slot;
    /**
     * Given at construction and passed unchanged to whichever adapter runs.
     */
    private long timeoutMs;
    private UnionSplashAd.UnionSplashAdListener listener;
    private boolean loaded;

    public SplashAdLoader(UnionAdSlot unionAdSlot, UnionSplashAd.UnionSplashAdListener unionSplashAdListener, long timeoutMs) {
        this.slot = unionAdSlot;
        this.listener = unionSplashAdListener;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final void loadAd(String platform) {
        // isDone is true from the first loadAd on, even while the request is still pending.
        this.loaded = true;
        String nextFp = "tt".equalsIgnoreCase(platform) ? "__sdk__gdt" : "__sdk__tt";
        this.loadFromPlatform(nextFp, platform);
    }

    @Override
    public final void loadFromPlatform(String fp, String lastFp) {
        if (this.slot != null && this.listener != null) {
            this.slot.setAdCount(1);
            if ("__sdk__gdt".equals(fp)) {
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "gdt"));
                GdtAdapter.loadSplashAd(this.slot, this.listener, null, lastFp, this.timeoutMs, false);
            } else {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
                TtAdapter.loadSplashAd(this.slot, this.listener, null, lastFp, this.timeoutMs, false);
            }
        }
    }

    @Override
    public final void onRewardAd(List<String> list, UnionRewardVideoAd rewardVideoAd) {
    }


    @Override
    public final void onDestroy() {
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
    public final void onPlatformFailed(String platform) {
    }

}
