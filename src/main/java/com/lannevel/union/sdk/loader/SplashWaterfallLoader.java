/*
 * Serves a splash slot from an ordered waterfall of platform entries, using up one entry per
 * loadAd call. Each call copies the head entry's position, valid time and cpm into the shared
 * slot, fixes the ad count at one and removes the entry. It then posts the platform request to the
 * main thread, where the slot gets the entry's unit id and the app id for that platform. isDone
 * turns true when the list runs out, so a caller can drive the waterfall by calling loadAd after
 * each failure. loadFromPlatform is a separate path keyed by __sdk__ names that uses mapped unit
 * ids and passes no loader reference.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.KsAdapter;
import com.lannevel.union.sdk.adapter.NoahAdapter;
import com.lannevel.union.sdk.adapter.SmbAdapter;
import com.lannevel.union.sdk.adapter.SspAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class SplashWaterfallLoader implements AdLoader {
    UnionAdSlot slot;
    /**
     * The splash wait passed to every adapter here except ks, whose calls take no timeout.
     */
    long timeoutMs;
    /**
     * Set true in the constructor and forwarded as the last argument to each adapter.
     */
    boolean enabled;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Held by reference and shortened by loadAd, so the caller's list loses an entry on each call.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    private Handler handler;

    public SplashWaterfallLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionSplashAd.UnionSplashAdListener unionSplashAdListener, long timeout) {
        this.slot = unionAdSlot;
        this.listener = unionSplashAdListener;
        this.waterfall = waterfallList;
        this.enabled = true;
        this.timeoutMs = timeout;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final void loadAd(String platform) {
        if (this.slot != null && this.listener != null && this.waterfall != null && this.waterfall.size() != 0) {
            BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + this.waterfall.size());
            // The id and unit id are copied into finals before remove(0) because the Runnable
            // reads them later on the main thread.
            final String fp = this.waterfall.get(0).getId();
            final String unitId = this.waterfall.get(0).getSi();
            BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + this.slot.getSlotId() + " 用 " + fp + " 补余 unitId=" + unitId);
            this.slot.setAdCount(1);
            this.slot.setWf_sort(String.valueOf(this.waterfall.get(0).getPos()));
            this.slot.setWf_switch("1");
            this.slot.setValid_time(this.waterfall.get(0).getVt());
            this.slot.setCpm(this.waterfall.get(0).getCpm());
            // Example: with entries [ks pos 1, gdt pos 2], the first call leaves one entry and
            // posts a ks request with position 1; the second posts gdt, empties the list and
            // isDone returns true.
            this.waterfall.remove(0);
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }

            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    // The unit id is applied here, right before the adapter call, while the
                    // waterfall fields were already written when loadAd ran.
                    slot.setUnitId(unitId);
                    // Six ids are handled; any other id posts a Runnable that only sets the unit
                    // id and requests nothing, and its entry is already gone.
                    if ("gdt".equals(fp)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        GdtAdapter.loadSplashAd(slot, listener, SplashWaterfallLoader.this, platform, timeoutMs, enabled);
                    } else if ("tt".equals(fp)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                        TtAdapter.loadSplashAd(slot, listener, SplashWaterfallLoader.this, platform, timeoutMs, enabled);
                    } else if ("ks".equals(fp)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        KsAdapter.loadSplashAd(slot, listener, SplashWaterfallLoader.this, platform, enabled);
                    } else if ("noah".equals(fp)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        NoahAdapter.loadSplashAd(slot, listener, SplashWaterfallLoader.this, platform, timeoutMs, enabled);
                    } else if ("ssp".equals(fp)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        SspAdapter.loadSplashAd(slot, listener, SplashWaterfallLoader.this, platform, timeoutMs, enabled);
                    } else if ("smb".equals(fp)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                        SmbAdapter.loadSplashAd(slot, listener, SplashWaterfallLoader.this, platform, timeoutMs, enabled);
                    }

                }
            });
        }
    }

    @Override
    public final void loadFromPlatform(String fp, String lastFp) {
        if (this.slot != null && this.listener != null) {
            BLogger.d("UAD_LOG", "开屏广告位 " + this.slot.getSlotId() + " 用 " + fp + " 补余");
            this.slot.setAdCount(1);
            // Any fp other than the gdt and ks keys is treated as tt, and each adapter gets null
            // where loadAd passed this loader.
            if ("__sdk__gdt".equals(fp)) {
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "gdt"));
                GdtAdapter.loadSplashAd(this.slot, this.listener, null, lastFp, this.timeoutMs, this.enabled);
            } else if ("__sdk__ks".equals(fp)) {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ks"));
                KsAdapter.loadSplashAd(this.slot, this.listener, null, lastFp, this.enabled);
            } else {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
                TtAdapter.loadSplashAd(this.slot, this.listener, null, lastFp, this.timeoutMs, this.enabled);
            }

        }
    }

    @Override
    public final void onRewardAd(List<String> list, UnionRewardVideoAd rewardVideoAd) {
    }

    @Override
    public final boolean isDone() {
        // Also true when slot, listener or list is null, the same cases in which loadAd does
        // nothing.
        return this.slot == null || this.listener == null || this.waterfall == null || this.waterfall.size() == 0;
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
