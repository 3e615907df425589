/*
 * Connects GDT's SDK to the union interfaces for draw, interaction and splash ads. Each load
 * method logs the slot's unit id and lastFp, starts a GDT request on AdUnionTool's context with
 * that unit id, and wraps what comes back in the union types. A GDT failure first goes to
 * AdapterSupport.handOn, which hands the slot to a loader that is not done so it can try the next
 * network. Only when there is no such loader does the listener get GDT's error code and message.
 */
package com.lannevel.union.sdk.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.DrawVideoAdImpl;
import com.lannevel.union.sdk.ad.SplashAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The GDT adapter: loads GDT draw, interaction and splash ads for a slot.
 */
public final class GdtAdapter {
    private static final String PLATFORM = "gdt";

    private GdtAdapter() {
    }

    public static void loadDrawAd(final UnionAdSlot slot, final AdLoader loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String lastFp, boolean enabled) {
        BLogger.d("UAD_LOG", "gdt draw " + slot.getUnitId() + " after " + lastFp);
        new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // Each GDT ad becomes a DrawVideoAdImpl whose AdInfo takes cpm, wfSort and valid
                // time from the slot, so the loader must fill those in before calling. Example: ad
                // id gdt-7731 gives downloadKey gdt_gdt-7731.
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // getAppMiitInfo may return null, and then appName stays null.
                    String appName = ad.getAppMiitInfo() == null ? null : ad.getAppMiitInfo().getAppName();
                    drawAds.add(new DrawVideoAdImpl(ad, AdapterSupport.adInfo(slot, PLATFORM, ad.getAdId(), ad.getTitle(), appName, ad.getIconUrl(), ad.getVideoDuration()), slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(drawAds);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData(slot.getAdCount());
    }

    public static void loadInteractionAd(UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoader loader, String lastFp, boolean enabled) {
        BLogger.d("UAD_LOG", "gdt interaction " + slot.getUnitId() + " after " + lastFp);
        new NativeExpressAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                listener.onInteractionAdLoad(AdapterSupport.interactionAds(ads));
            }

            @Override
            public void onNoAD(AdError error) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadAD(slot.getAdCount());
    }

    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader, String lastFp, long timeoutMs, boolean enabled) {
        BLogger.d("UAD_SPLASH_LOG", "gdt splash " + slot.getUnitId() + " after " + lastFp);
        Context context = AdUnionTool.getAdTool().getContext();
        // The splash is fetched and shown into this container, and that same container is what the
        // host gets as the splash view once onADPresent fires.
        final FrameLayout container = new FrameLayout(context);
        // timeoutMs is narrowed to int for SplashAD, so 3000 stays 3000; values above
        // Integer.MAX_VALUE do not fit the cast.
        new SplashAD(context, slot.getUnitId(), new SplashADListener() {
            @Override
            public void onADPresent() {
                listener.onSplashAdLoad(new SplashAdImpl(container));
            }

            @Override
            public void onNoAD(AdError error) {
                if (!AdapterSupport.handOn(loader, PLATFORM)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }, (int) timeoutMs).fetchAndShowIn(container);
    }
}
