package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * The smb adapter: loads smb splash ads for a slot.
 */
public final class SmbAdapter {
    private SmbAdapter() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String lastFp, long timeoutMs, boolean enabled) {
        SspAdapter.loadSplash("smb", slot, listener, loader, lastFp);
    }
}
