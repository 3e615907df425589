/*
 * Serves a draw video slot from an ordered waterfall list, one entry per loadAd call. Each call
 * takes the head entry and writes its position, valid time and cpm onto the shared slot at once.
 * It then removes the entry and posts the adapter request to the main thread with that entry's
 * platform id and unit id. isDone reports the list as exhausted, so a caller can keep calling
 * loadAd until it turns true. loadFromPlatform is a separate path keyed by __sdk__ names that
 * takes its unit ids from getAdUnitId instead of the list.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.KsAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class DrawVideoWaterfallLoader implements AdLoader {
    UnionAdSlot slot;
    UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    /**
     * Set to true in the constructor and passed as the last adapter argument on every request this
     * class makes.
     */
    boolean enabled;
    /**
     * Held by reference and shortened by loadAd, so the list given to the constructor loses one
     * entry per call.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    private Handler handler;

    public DrawVideoWaterfallLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionDrawVideoAd.UnionDrawVideoAdListener unionDrawVideoAdListener) {
        this.slot = unionAdSlot;
        this.listener = unionDrawVideoAdListener;
        this.waterfall = waterfallList;
        this.enabled = true;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final void loadAd(String platform) {
        if (this.slot != null && this.listener != null && this.waterfall != null && this.waterfall.size() != 0) {
            BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + this.waterfall.size());
            // The id and unit id go into finals before the head is removed, because the posted
            // Runnable runs later and can no longer reach them through the list.
            final String platformId = this.waterfall.get(0).getId();
            final String unitId = this.waterfall.get(0).getSi();
            BLogger.d("UAD_LOG", "瀑布流draw广告位 " + unitId + " 用 " + platformId + " 补余");
            this.slot.setWf_sort(String.valueOf(this.waterfall.get(0).getPos()));
            this.slot.setWf_switch("1");
            this.slot.setValid_time(this.waterfall.get(0).getVt());
            this.slot.setCpm(this.waterfall.get(0).getCpm());
            // Example: with entries [gdt pos 1, tt pos 2], the first call posts a gdt request and
            // leaves one entry; the second posts tt, the list is empty and isDone returns true.
            this.waterfall.remove(0);
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }

            // The slot fields above are set at once, but the unit id is set only when this
            // Runnable runs on the main looper, just before the adapter call.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    slot.setUnitId(unitId);
                    // An id matching none of gdt, tt or ks starts no request, though its entry has
                    // already been removed from the list.
                    if ("gdt".equals(platformId)) {
                        GdtAdapter.loadDrawAd(slot, DrawVideoWaterfallLoader.this, listener, platform, enabled);
                    } else if ("tt".equals(platformId)) {
                        TtAdapter.loadDrawAd(slot, DrawVideoWaterfallLoader.this, listener, platform, enabled);
                    } else if ("ks".equals(platformId)) {
                        KsAdapter.loadDrawAd(slot, DrawVideoWaterfallLoader.this, listener, "", enabled);
                    }

                }
            });
        }
    }

    @Override
    public final void loadFromPlatform(String fp, String lastFp) {
        if (this.slot != null && this.listener != null) {
            BLogger.d("UAD_LOG", "draw广告位 " + this.slot.getSlotId() + " 用 " + fp + " 补余");
            if ("__sdk__gdt".equals(fp)) {
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "gdt"));
                // These requests pass null in place of this loader and true as the flag; lastFp
                // reaches only the tt adapter, while gdt and ks get an empty string.
                GdtAdapter.loadDrawAd(this.slot, null, this.listener, "", true);
            } else if ("__sdk__ks".equals(fp)) {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ks"));
                KsAdapter.loadDrawAd(this.slot, null, this.listener, "", true);
            } else {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
                TtAdapter.loadDrawAd(this.slot, null, this.listener, lastFp, true);
            }

        }
    }

    @Override
    public final void onRewardAd(List<String> list, UnionRewardVideoAd rewardVideoAd) {
    }

    @Override
    public final boolean isDone() {
        // True when nothing is left to try, and also when slot, listener or list is null, since
        // loadAd then does nothing.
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
