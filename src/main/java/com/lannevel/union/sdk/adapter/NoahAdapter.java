package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * The noah adapter: loads noah splash ads for a slot.
 */
public final class NoahAdapter {
    private NoahAdapter() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String lastFp, long timeoutMs, boolean enabled) {
        SspAdapter.loadSplash("noah", slot, listener, loader, lastFp);
    }
}
