/*
 * Tests the union SDK's ad loaders against the stubbed networks: each test stocks ads under
 * network unit ids in AdStock, starts a loader with this class as its listener, lets the main
 * looper run with idle(0), then checks the ads and error events that reached the listeners.
 * AdStock posts every answer to the main looper, so nothing arrives during loadAd itself and
 * assertions come only after idle(0). Splash and interaction ads are collected in this class's own
 * lists; the draw ads and error strings are held in loaded and events.
 */
package com.lannevel.union.sdk.loader;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdTestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstub.AdStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoadersTest extends AdTestSupport implements UnionSplashAd.UnionSplashAdListener, UnionInteractionAd.UnionInteractionAdListener {
    private final List<UnionSplashAd> splashAds = new ArrayList<>();
    private final List<UnionInteractionAd> interactionAds = new ArrayList<>();

    @Test
    public void drawLoaderHandsTtOnToGdtThenKs() {
        // Only the ks unit is stocked, so a load that starts at tt can only succeed after the
        // networks before ks get an empty take and answer no fill.
        AdStock.stock("ks-draw", stocked("k1", 15000, false));
        new DrawVideoAdLoader(slot("draw", 1), this).loadAd("tt");
        idle(0);
        assertEquals("ks", loaded.get(0).getSource());
        assertEquals("k1", loaded.get(0).getId());
        // The misses on the earlier networks must not be reported; only the final outcome reaches
        // the listener.
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void drawLoaderErrorsOnceWhenNoNetworkFills() {
        new DrawVideoAdLoader(slot("draw", 1), this).loadAd("tt");
        idle(0);
        // Every network in the chain misses here, yet exactly one error with the no-fill code is
        // expected.
        assertEquals(Collections.singletonList("error " + AdStock.NO_FILL), events);
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void drawWaterfallHandsOnInOrderAndCarriesTheEntry() {
        AdStock.stock("gdt-draw", stocked("g1", 15000, false));
        AdStock.stock("ks-draw", stocked("k1", 15000, false));
        List<AdSetting.Data.As.Wf.So> waterfall = AdTool.getAdTool().getAdxManager().getWaterfall("draw");
        new DrawVideoWaterfallLoader(slot("draw", 0), waterfall, this).loadAd("");
        idle(0);
        assertEquals(1, loaded.size());
        assertEquals("gdt", loaded.get(0).getSource());
        // The sort, cpm and valid duration are checked on the loaded ad, so the loader copies
        // these fields from the waterfall entry that filled it onto the ad it hands back.
        assertEquals("2", loaded.get(0).getWfSort());
        assertEquals("29", loaded.get(0).getCpm());
        assertEquals(300000, loaded.get(0).getAdInfo().validDuration);
        // After the load, the first entry of the list that was passed in is checked. This shows
        // the state the loader leaves the caller's list in.
        assertEquals("ks", waterfall.get(0).getId());
    }

    @Test
    public void drawWaterfallErrorsOnceWhenExhaustedAndAnEmptyOneCallsNothing() {
        new DrawVideoWaterfallLoader(slot("draw", 0), AdTool.getAdTool().getAdxManager().getWaterfall("draw"), this).loadAd("");
        // The second loader gets an empty waterfall, so if both loaders reported, two errors would
        // be recorded; the single expected error shows that an empty waterfall calls neither
        // listener method.
        new DrawVideoWaterfallLoader(slot("draw", 0), new ArrayList<AdSetting.Data.As.Wf.So>(), this).loadAd("");
        idle(0);
        assertEquals(Collections.singletonList("error " + AdStock.NO_FILL), events);
    }

    @Test
    public void infoFlowLoaderAsksGdtForOneAdAndErrorsAtOnceWithoutStock() {
        AdStock.stock("gdt-flow", stocked("g1", 0, false));
        AdStock.stock("gdt-flow", stocked("g2", 0, false));
        UnionAdSlot slot = slot("flow", 0);
        // Two ads are stocked and three are asked for, so a take of three would return both g1 and
        // g2. Getting exactly one ad shows that the loader requests only one from gdt.
        slot.setAdCount(3);
        new InfoFlowAdLoader(slot, this).loadAd("tt");
        idle(0);
        assertEquals(1, interactionAds.size());
        assertEquals("title g1", ((TextView) ((ViewGroup) interactionAds.get(0).getAdView()).getChildAt(0)).getText().toString());

        new InfoFlowAdLoader(slot("flow", 0), this).loadAd(null);
        idle(0);
        assertEquals(Collections.singletonList("error " + AdStock.NO_FILL), events);
    }

    @Test
    public void splashLoaderLoadsFromTtOrGdtAfterTtAndTheViewShows() {
        AdStock.stock("tt-splash", stocked("t1", 0, false));
        AdStock.stock("gdt-splash", stocked("g1", 0, false));
        // Both loads run before idle(0), and their answers are posted in this order. That makes
        // splashAds[0] the tt ad from the null start and splashAds[1] the gdt ad from the start
        // after tt.
        new SplashAdLoader(slot("splash", 0), this, 3000).loadAd(null);
        new SplashAdLoader(slot("splash", 0), this, 3000).loadAd("tt");
        idle(0);
        assertEquals(2, splashAds.size());
        assertEquals("title t1", ((TextView) splashAds.get(0).getSplashView()).getText().toString());
        ViewGroup gdtSplash = (ViewGroup) splashAds.get(1).getSplashView();
        assertEquals("title g1", ((TextView) gdtSplash.getChildAt(0)).getText().toString());
        // Attaching the gdt wrapper to the activity must also attach its inner creative, because
        // the stubbed players treat attachment to a window as the show event.
        activity.setContentView(gdtSplash);
        assertTrue(gdtSplash.getChildAt(0).isAttachedToWindow());
    }

    @Test
    public void splashWaterfallHandsOnThroughEveryPlatform() {
        AdStock.stock("smb-splash", stocked("s1", 0, false));
        List<AdSetting.Data.As.Wf.So> waterfall = AdTool.getAdTool().getAdxManager().getWaterfall("splash");
        // Only smb is stocked, so every earlier platform in the splash waterfall must miss before
        // smb fills. The empty list and the absence of events are then checked.
        new SplashWaterfallLoader(slot("splash", 0), waterfall, this, 3000).loadAd("");
        idle(0);
        assertEquals(1, splashAds.size());
        assertEquals("title s1", ((TextView) splashAds.get(0).getSplashView()).getText().toString());
        assertTrue(waterfall.isEmpty());
        assertTrue(events.isEmpty());
    }

    @Override
    public void onSplashAdLoad(UnionSplashAd ad) {
        splashAds.add(ad);
    }

    @Override
    public void onInteractionAdLoad(List<UnionInteractionAd> ads) {
        interactionAds.addAll(ads);
    }
}
