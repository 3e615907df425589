/*
 * Makes one fallback request for a draw video ad slot after a platform fails. loadAd picks the
 * next platform in a fixed rotation from the failed one, and loadFromPlatform writes that
 * platform's ids into the shared slot before calling the matching adapter with the slot, this
 * loader, the listener and the failed platform name. The slot is changed in place, so each request
 * overwrites the unit id of the one before it. Completion is counted by calls: isDone turns true
 * from the second loadAd onward, and the remaining callbacks do nothing.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdapter;
import com.lannevel.union.sdk.adapter.KsAdapter;
import com.lannevel.union.sdk.adapter.TtAdapter;

import java.util.List;

public final class DrawVideoAdLoader implements AdLoader {
    /**
     * Counts loadAd calls over the loader's whole life and is never reset, so once isDone turns
     * true it stays true.
     */
    private int attempts;
    private boolean loaded;
    private UnionAdSlot slot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    public DrawVideoAdLoader(UnionAdSlot unionAdSlot, UnionDrawVideoAd.UnionDrawVideoAdListener unionDrawVideoAdListener) {
        this.slot = unionAdSlot;
        this.listener = unionDrawVideoAdListener;
    }

    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final void loadAd(String platform) {
        attempts++;
        // Example: the first loadAd("tt") leaves attempts at 1 and isDone false while gdt is
        // tried; a second call raises it to 2, so isDone reports true while that request runs.
        if (attempts >= 2) {
            this.loaded = true;
        }

        // Chooses the platform that takes over from the one that failed
        String nextFp;
        // The rotation runs tt to gdt to ks and back to tt, compared without case, and null or any
        // unknown name starts at tt.
        if ("tt".equalsIgnoreCase(platform)) {
            nextFp = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(platform)) {
            nextFp = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(platform)) {
            nextFp = "__sdk__tt";
        } else {
            nextFp = "__sdk__tt";
        }

        this.loadFromPlatform(nextFp, platform);
    }

    @Override
    public final void loadFromPlatform(String fp, String lastFp) {
        // Without a slot or listener the call returns and no adapter is asked for anything.
        if (this.slot != null && this.listener != null) {
            if ("__sdk__gdt".equals(fp)) {
                // Only gdt gets its app id set here, so ks and tt keep whatever app id the slot
                // already carries; the unit id always comes from getAdUnitId for this slot id and
                // platform.
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "gdt"));
                GdtAdapter.loadDrawAd(this.slot, this, this.listener, lastFp, false);
            } else if ("__sdk__ks".equals(fp)) {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ks"));
                KsAdapter.loadDrawAd(this.slot, this, this.listener, lastFp, false);
            } else {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
                TtAdapter.loadDrawAd(this.slot, this, this.listener, lastFp, false);
            }

        }
    }

    @Override
    public final void onPlatformFailed(String platform) {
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
}
