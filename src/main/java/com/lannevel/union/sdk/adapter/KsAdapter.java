/*
 * Connects the KS SDK's KsLoadManager to the union interfaces for draw and splash ads. Draw loads
 * ask for the slot's ad count under its unit id and wrap every returned KsDrawAd. Splash loads ask
 * for one screen ad and hand over the view it builds on AdUnionTool's context. On a KS error,
 * AdapterSupport.handOn passes the slot to an unfinished loader for the next network, and the
 * listener hears the error only when that is not possible.
 */
package com.lannevel.union.sdk.adapter;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.DrawVideoAdImpl;
import com.lannevel.union.sdk.ad.SplashAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The KS adapter: loads KS draw and splash ads for a slot.
 */
public final class KsAdapter {
    private static final String PLATFORM = "ks";

    private KsAdapter() {
    }

    public static void loadDrawAd(final UnionAdSlot slot, final AdLoader loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String lastFp, boolean enabled) {
        BLogger.d("UAD_LOG", "ks draw " + slot.getUnitId() + " after " + lastFp);
        new KsLoadManager().loadDrawAd(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    // AdInfo's title is filled from the ad's description, and its cpm, wfSort and
                    // valid time come from the slot the loader prepared.
                    drawAds.add(new DrawVideoAdImpl(ad, AdapterSupport.adInfo(slot, PLATFORM, ad.getAdId(), ad.getAdDescription(), ad.getAppName(), ad.getAppIconUrl(), ad.getVideoDuration()), slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }
        });
    }

    /**
     * Unlike the GDT splash, no timeout parameter is taken here.
     */
    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader, String lastFp, boolean enabled) {
        BLogger.d("UAD_SPLASH_LOG", "ks splash " + slot.getUnitId() + " after " + lastFp);
        new KsLoadManager().loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // getView builds the splash view at load time, on the application context stored
                // by init.
                listener.onSplashAdLoad(new SplashAdImpl(ad.getView(AdUnionTool.getAdTool().getContext())));
            }
        });
    }
}
