/*
 * Starts a TT load for a draw, interaction or splash slot and turns the TT SDK's callbacks into
 * calls on the union listeners. Each method builds a TTAdNative on the union tool's context and
 * passes it the slot's unit id. On success the TT ads are wrapped: draw ads become DrawVideoAdImpl
 * objects with an ad info built by AdapterSupport, interaction ads are passed on as their express
 * views, and the splash ad as its splash view. On error each callback first asks
 * AdapterSupport.handOn, giving it the loader and the tt platform, and the error reaches the
 * caller's listener only when that call returns false.
 */
package com.lannevel.union.sdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.DrawVideoAdImpl;
import com.lannevel.union.sdk.ad.SplashAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The TT adapter: loads TT draw, interaction and splash ads for a slot.
 */
public final class TtAdapter {
    /**
     * Platform key given to AdapterSupport, both when handing a failed slot on and when building
     * each ad's info.
     */
    private static final String PLATFORM = "tt";

    /**
     * Only static loaders; no instances.
     */
    private TtAdapter() {
    }

    /**
     * Loads up to slot.getAdCount() draw ads. The express slot type takes the TT express path and
     * returns early. Any other type, null included, takes the draw feed path, so each call makes
     * exactly one TT request.
     */
    public static void loadDrawAd(final UnionAdSlot slot, final AdLoader loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String lastFp, boolean enabled) {
        BLogger.d("UAD_LOG", "tt draw " + slot.getUnitId() + " after " + lastFp);
        TTAdNative adNative = new TTAdNative(AdUnionTool.getAdTool().getContext());
        if ("express".equals(slot.getSlotType())) {
            adNative.loadNativeExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (!AdapterSupport.handOn(loader, PLATFORM)) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        // Express ads carry no icon, so null goes into the icon place. The video
                        // duration is multiplied by 1000, so 15 goes in as 15000.
                        drawAds.add(new DrawVideoAdImpl(ad, AdapterSupport.adInfo(slot, PLATFORM, ad.getAdId(), ad.getTitle(), ad.getSource(), null, ad.getVideoDuration() * 1000), slot));
                    }
                    // The whole batch reaches the listener in one call, in TT's order; an empty
                    // list from TT is passed on as an empty list.
                    listener.onDrawVideoAdLoad(drawAds);
                }
            });
            return;
        }
        adNative.loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    // getIcon may return null, and then the ad info gets a null icon URL instead
                    // of the call failing.
                    String iconUrl = ad.getIcon() == null ? null : ad.getIcon().getImageUrl();
                    drawAds.add(new DrawVideoAdImpl(ad, AdapterSupport.adInfo(slot, PLATFORM, ad.getAdId(), ad.getTitle(), ad.getSource(), iconUrl, ad.getVideoDuration() * 1000), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }
        });
    }

    /**
     * Loads interaction ads as TT express ads; the caller gets their rendered express views, not
     * the TT ad objects.
     */
    public static void loadInteractionAd(UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoader loader, String lastFp, boolean enabled) {
        BLogger.d("UAD_LOG", "tt interaction " + slot.getUnitId() + " after " + lastFp);
        new TTAdNative(AdUnionTool.getAdTool().getContext()).loadNativeExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                List<View> views = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    views.add(ad.getExpressAdView());
                }
                listener.onInteractionAdLoad(AdapterSupport.interactionAds(views));
            }
        });
    }

    /**
     * Loads one splash ad and gives TT the timeout narrowed to int: 3000 stays 3000, while a value
     * above Integer.MAX_VALUE would wrap.
     */
    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader, String lastFp, long timeoutMs, boolean enabled) {
        BLogger.d("UAD_SPLASH_LOG", "tt splash " + slot.getUnitId() + " after " + lastFp);
        new TTAdNative(AdUnionTool.getAdTool().getContext()).loadSplashAd(slot.getUnitId(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                listener.onSplashAdLoad(new SplashAdImpl(ad.getSplashView()));
            }
        }, (int) timeoutMs);
    }
}
