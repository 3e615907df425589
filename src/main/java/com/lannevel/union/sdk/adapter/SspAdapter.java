/*
 * Loads interaction and splash ads through SimpleNetworkSdk, constructed with the platform name.
 * Interaction loads ask for the slot's ad count and wrap each returned view in an
 * InteractionAdImpl. loadSplash asks for one view and wraps it in a SplashAdImpl. The platform
 * name is carried through to AdapterSupport.handOn, so a failure hands the slot back to the loader
 * under the network that failed. The listener hears the error only when no unfinished loader takes
 * the slot.
 */
package com.lannevel.union.sdk.adapter;

import android.view.View;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.SplashAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;

import adstub.SimpleNetworkSdk;

import java.util.List;

/**
 * The ssp adapter: loads ssp interaction and splash ads for a slot. The noah and smb adapters load
 * their splash ads the same way, through loadSplash.
 */
public final class SspAdapter {
    private static final String PLATFORM = "ssp";

    private SspAdapter() {
    }

    public static void loadInteractionAd(UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoader loader, String lastFp, boolean enabled) {
        BLogger.d("UAD_LOG", "ssp interaction " + slot.getUnitId() + " after " + lastFp);
        new SimpleNetworkSdk(PLATFORM).load(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), slot.getAdCount(), new SimpleNetworkSdk.Listener() {
            @Override
            public void onLoaded(List<View> views) {
                listener.onInteractionAdLoad(AdapterSupport.interactionAds(views));
            }

            @Override
            public void onError(int code, String message) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String lastFp, long timeoutMs, boolean enabled) {
        loadSplash(PLATFORM, slot, listener, loader, lastFp);
    }

    /**
     * platform is final because the anonymous listener reads it in handOn; noah and smb pass their
     * own names here.
     */
    static void loadSplash(final String platform, UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader, String lastFp) {
        BLogger.d("UAD_SPLASH_LOG", platform + " splash " + slot.getUnitId() + " after " + lastFp);
        // The count asked for is fixed at 1, not the slot's ad count.
        new SimpleNetworkSdk(platform).load(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), 1, new SimpleNetworkSdk.Listener() {
            @Override
            public void onLoaded(List<View> views) {
                // Only the first view is used, so the load relies on the list holding at least one
                // view.
                listener.onSplashAdLoad(new SplashAdImpl(views.get(0)));
            }

            @Override
            public void onError(int code, String message) {
                if (!AdapterSupport.handOn(loader, platform)) {
                    listener.onError(code, message);
                }
            }
        });
    }
}
