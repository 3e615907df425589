/*
 * Base for the Robolectric tests of the draw ads. Before each test it builds the SDK's settings
 * JSON from SLOTS, initialises the union tool with those settings and the report server's URL, and
 * sets up a resumed activity. The class itself is every listener an ad takes, so each callback
 * appends a short string to events, in order, while loaded ads collect in loaded. Helpers load the
 * draw waterfall, show an ad in the activity, advance the main looper's clock and poll the report
 * server.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.loader.DrawVideoWaterfallLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstub.AdStock;
import adstub.ReportServer;
import adstub.StockedAd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SDK as a host app does, against the stand-in networks and report server, and records
 * what the listeners hear as short strings.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented, so that the ads' System.currentTimeMillis follows Robolectric's clock.
@Config(instrumentedPackages = "com.lannevel.union.sdk.ad")
public abstract class AdTestSupport implements UnionDrawVideoAd.UnionDrawVideoAdListener, UnionDrawVideoAd.InteractionListener,
        UnionDrawVideoAd.VideoListener, UnionDrawVideoAd.CustomItemClickListener {
    /** Each slot's id, then its waterfall's platforms; unit ids are platform-slot, pos counts from 1, vt steps by 5 minutes from 0, cpm from 30 down. */
    private static final String[][] SLOTS = {{"draw", "tt", "gdt", "ks"}, {"splash", "tt", "gdt", "ks", "noah", "ssp", "smb"}, {"flow", "tt", "gdt", "ssp"}};
    protected ReportServer reports;
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();
    protected final List<UnionDrawVideoAd> loaded = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        reports = new ReportServer();
        // Builds {"data":{"as":[…]}}. For the draw slot, the first source is
        // {"id":"tt","si":"tt-draw","pos":1,"vt":0,"cpm":"30"}, and the second is gdt-draw with
        // pos 2, vt 300000 and cpm "29".
        StringBuilder settings = new StringBuilder("{\"data\":{\"as\":[");
        for (String[] slot : SLOTS) {
            // The row is compared by reference with the first row, so only the rows after it get a
            // leading comma.
            settings.append(slot == SLOTS[0] ? "" : ",").append("{\"id\":\"").append(slot[0]).append("\",\"wf\":{\"so\":[");
            for (int i = 1; i < slot.length; i++) {
                String unit = slot[i] + "-" + slot[0];
                AdStock.take(unit, 100);
                settings.append(i > 1 ? "," : "").append("{\"id\":\"").append(slot[i]).append("\",\"si\":\"").append(unit)
                        .append("\",\"pos\":").append(i).append(",\"vt\":").append((i - 1) * 300000).append(",\"cpm\":\"").append(31 - i).append("\"}");
            }
            settings.append("]}}");
        }
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app");
        // The closing ]}} ends the slot array, the data object and the outer object; only gdt gets
        // an app id.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds, settings + "]}}", reports.getUrl());
        // setup drives the activity through create, start and resume, so it is the resumed
        // activity when a test starts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopReports() {
        reports.stop();
    }

    /**
     * Title, description and app name are derived from the id. The fixed 720 by 1280 size is what
     * an express render reports.
     */
    protected static StockedAd stocked(String id, long videoDuration, boolean download) {
        return new StockedAd(id, "title " + id, "desc " + id, "app " + id, null, videoDuration, download, "立即下载", 720, 1280);
    }

    protected static UnionAdSlot slot(String slotId, int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setScene(scene);
        return slot;
    }

    /**
     * Advances the main looper's clock by millis and runs each task that falls due; idle(0) runs
     * only the tasks already due.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Loads the draw slot's waterfall (tt, gdt, ks…) as a caller does; the first stocked network fills it. */
    protected UnionDrawVideoAd loadDraw(UnionAdSlot slot) {
        new DrawVideoWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId()), this).loadAd("");
        idle(0);
        // Returns the newest loaded ad. With nothing loaded, this index is -1 and the call throws.
        return loaded.get(loaded.size() - 1);
    }

    /** Renders the ad with this as its listeners and adds its view to the activity, which shows it. */
    protected View show(UnionDrawVideoAd ad) {
        ad.setVideoListener(this);
        ad.setCustomItemClickListener(this);
        ad.setInteractionListener(this);
        // The listeners are set and queued work is run before getDrawView, and again after the
        // view is attached, so the show and start callbacks land before this method returns.
        idle(0);
        View view = ad.getDrawView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        idle(0);
        return view;
    }

    /** Waits for the report server to receive each event of the ad's slot and source. */
    protected void awaitReports(String source, String... names) throws InterruptedException {
        for (String name : names) {
            // Matches only when slot_id directly follows event, which AdEventTracker's order of
            // parameters gives.
            String expected = "event=" + name + "&slot_id=";
            // Uses real time, not the looper's clock, because reports are sent from the tracker's
            // own threads; this polls every 20 ms for up to 5 s.
            long deadline = System.nanoTime() + 5_000_000_000L;
            while (reports.getReceived().stream().noneMatch(r -> r.contains(expected) && r.contains("source=" + source))) {
                assertTrue("no " + name + " report in " + reports.getReceived(), System.nanoTime() < deadline);
                Thread.sleep(20);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        events.add("error " + code);
    }

    @Override
    public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
        loaded.addAll(ads);
    }

    @Override
    public void onAdClick(View view, int type) {
        events.add("click");
    }

    @Override
    public void onAdShow(View view, int type) {
        events.add("show");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        events.add("render fail " + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Floats print with a decimal point, so a 720 by 1280 render logs as render 720.0x1280.0.
        events.add("render " + width + "x" + height);
    }

    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        events.add("video error");
    }

    @Override
    public void onVideoAdStartPlay() {
        events.add("start");
    }

    @Override
    public void onVideoAdPaused() {
        events.add("pause");
    }

    @Override
    public void onVideoAdContinuePlay() {
        events.add("resume");
    }

    /**
     * Not logged, so progress ticks never enter the events the tests compare.
     */
    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoAdComplete() {
        events.add("complete");
    }

    @Override
    public void onTitleClick(int type) {
        events.add("title click");
    }

    @Override
    public void onCancel() {
        events.add("cancel");
    }

    @Override
    public void onDownload() {
        events.add("download");
    }
}
