/*
 * Runs the SDK the way a host app would, inside Robolectric. It calls init with per-platform app
 * ids, the settings JSON and the local report server's URL, then loads a draw ad through a
 * waterfall loader and a splash ad, printing what each listener hears. Each loaded draw ad goes
 * through show, which wires its listeners, attaches its view to the activity's content and clicks
 * its action area. Init has to run first, because the loader's waterfall is read from the settings
 * that init parses. At the end the report server's received count is printed and the server is
 * stopped.
 */
package com.lannevel.example;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.DrawVideoWaterfallLoader;
import com.lannevel.union.sdk.loader.SplashAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstub.AdStock;
import adstub.ReportServer;
import adstub.StockedAd;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's part, under Robolectric: start the SDK, load a draw ad and a splash ad, show the
 * draw ad, let it play, click it and print what comes back. Run: mvn -q test -Dtest=HostAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
    /**
     * Two slots in the shape AdSetting parses (data.as[].wf.so[]). draw_home lists tt then gdt at
     * pos 1 and 2, each valid for 600000 ms (10 minutes). splash_start lists one tt entry valid
     * for 300000 ms (5 minutes). No entry sets st, so getSlotType answers null for all of them.
     */
    private static final String SETTINGS = "{\"data\":{\"as\":["
            + "{\"id\":\"draw_home\",\"wf\":{\"so\":["
            + "{\"id\":\"tt\",\"si\":\"tt-draw-home\",\"pos\":1,\"vt\":600000,\"cpm\":\"12.5\"},"
            + "{\"id\":\"gdt\",\"si\":\"gdt-draw-home\",\"pos\":2,\"vt\":600000,\"cpm\":\"9.8\"}]}},"
            + "{\"id\":\"splash_start\",\"wf\":{\"so\":["
            + "{\"id\":\"tt\",\"si\":\"tt-splash-start\",\"pos\":1,\"vt\":300000,\"cpm\":\"20\"}]}}]}}";

    @Test
    public void run() throws Exception {
        ReportServer reports = new ReportServer();
        // AdUnionTool copies these entries into its own map on init, so changing this map
        // afterwards has no effect on its lookups.
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5001001");
        appIds.put("gdt", "1101002");
        appIds.put("ks", "900003");
        // RuntimeEnvironment.getApplication() is an Application, which init needs because it casts
        // the context to register lifecycle callbacks.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds, SETTINGS, reports.getUrl());

        // The draw slot's first network (tt) has no ad in stock; the second (gdt) has one.
        AdStock.stock("gdt-draw-home", new StockedAd("gdt-7731", "夏日新品上市", "限时优惠", "示例商城", null, 6000, false, "查看详情", 1080, 1920));
        // The unit id matches the si of splash_start's only waterfall entry.
        AdStock.stock("tt-splash-start", new StockedAd("tt-4410", "开屏推荐", "", "示例阅读", null, 0, false, "", 1080, 1920));

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewGroup content = activity.findViewById(android.R.id.content);

        UnionAdSlot drawSlot = new UnionAdSlot();
        drawSlot.setSlotId("draw_home");
        drawSlot.setScene(1);
        // getWaterfall hands back a fresh copy of draw_home's list, here [tt, gdt] in that order,
        // so the loader can consume it without touching the parsed settings.
        new DrawVideoWaterfallLoader(drawSlot, AdTool.getAdTool().getAdxManager().getWaterfall("draw_home"), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("draw ad error: " + code + " " + message);
            }

            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                for (UnionDrawVideoAd ad : ads) {
                    System.out.println("draw ad loaded: " + ad.getSource() + " id=" + ad.getId() + " title=" + ad.getTitle()
                            + " cpm=" + ad.getCpm() + " wf_sort=" + ad.getWfSort() + " duration=" + ad.getVideoDuration() + "s");
                    show(ad, content);
                }
            }
        }).loadAd("");
        // Runs the tasks queued on the main looper so far, so any draw-load callbacks posted there
        // happen before the splash load begins.
        shadowOf(activity.getMainLooper()).idle();

        UnionAdSlot splashSlot = new UnionAdSlot();
        splashSlot.setSlotId("splash_start");
        new SplashAdLoader(splashSlot, new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("splash ad error: " + code + " " + message);
            }

            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                System.out.println("splash ad loaded: " + ad.getSplashView());
            }
        }, 3000).loadAd(null);

        // Let the draw video play to its end.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // idleFor only moves the looper's simulated clock; the real one-second sleep gives work on
        // other threads wall-clock time before the received reports are counted.
        Thread.sleep(1000);
        System.out.println("report server received " + reports.getReceived().size() + " reports");
        reports.stop();
    }

    /**
     * The listeners are set before the view is added, so a callback raised on attach or on the
     * click below is not missed. performClick runs the layoutAction view's click listener at once,
     * as if it were tapped.
     */
    private static void show(UnionDrawVideoAd ad, final ViewGroup content) {
        ad.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            @Override
            public void onVideoLoad() {
                System.out.println("video loaded");
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                System.out.println("video error " + errorCode);
            }

            @Override
            public void onVideoAdStartPlay() {
                System.out.println("video started");
            }

            @Override
            public void onVideoAdPaused() {
                System.out.println("video paused");
            }

            @Override
            public void onVideoAdContinuePlay() {
                System.out.println("video resumed");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete() {
                System.out.println("video completed");
            }
        });
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                System.out.println("ad clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("ad shown");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("render failed: " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("render success: " + width + "x" + height);
            }
        });
        content.addView(ad.getDrawView());
        ad.getDrawView().findViewById(com.lannevel.union.sdk.R.id.layoutAction).performClick();
    }
}
