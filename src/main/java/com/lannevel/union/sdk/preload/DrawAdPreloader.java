/*
 * Runs a DrawVideoWaterfallLoader for a slot and files whatever ads it delivers in a list for that
 * slot, from which getDrawAd later takes them one at a time. The single shared instance and its
 * map are the only state, and both the load callback and getDrawAd lock the map.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.DrawVideoWaterfallLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads draw ads ahead of need, through the slot's waterfall, and keeps them for the slot.
 */
public final class DrawAdPreloader {
    private static final DrawAdPreloader INSTANCE = new DrawAdPreloader();
    /**
     * Maps slot id to ads not yet handed out. A list grows with each successful preload and
     * shrinks only through getDrawAd.
     */
    private final Map<String, List<UnionDrawVideoAd>> kept = new HashMap<>();

    public static DrawAdPreloader getInstance() {
        return INSTANCE;
    }

    /**
     * A null slot is ignored, and a failed waterfall is only logged, so nothing is kept for it.
     */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        new DrawVideoWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId()), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "draw preload " + slot.getSlotId() + " failed: " + code + " " + message);
            }

            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                synchronized (kept) {
                    List<UnionDrawVideoAd> slotAds = kept.get(slot.getSlotId());
                    if (slotAds == null) {
                        slotAds = new ArrayList<>();
                        kept.put(slot.getSlotId(), slotAds);
                    }
                    // Appends, so two preloads of one slot keep both batches.
                    slotAds.addAll(ads);
                }
            }
        }).loadAd("");
    }

    /**
     * Hands out a kept ad of the slot that is still valid, or null; expired ones are dropped.
     */
    public UnionDrawVideoAd getDrawAd(String slotId) {
        synchronized (kept) {
            List<UnionDrawVideoAd> slotAds = kept.get(slotId);
            Iterator<UnionDrawVideoAd> it = slotAds == null ? null : slotAds.iterator();
            while (it != null && it.hasNext()) {
                UnionDrawVideoAd ad = it.next();
                // Removed before the validity check, so a taken ad and an expired one both leave
                // the list: with [expired, valid, valid] the call returns the second ad and leaves
                // only the third.
                it.remove();
                if (ad.isValid()) {
                    return ad;
                }
            }
            return null;
        }
    }
}
