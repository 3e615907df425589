/*
 * Drives DrawVideoAdImpl through the base class for each network's draw ad. A test stocks one ad,
 * loads the draw slot, shows the ad in the activity and moves the looper clock, then compares the
 * logged callbacks, the view states and the received reports. The countdown, reveal and expiry
 * checks all run in looper time, so a value such as 13s follows from the milliseconds idled.
 */
package com.lannevel.union.sdk.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdTestSupport;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.DownloadRecorder;
import com.lannevel.union.sdk.preload.DrawAdPreloader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import adstub.AdStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawVideoAdImplTest extends AdTestSupport {

    /**
     * Casts to TextView, so it also reads Buttons; any other view class throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Stocks one ad named after the platform, for example tt1 on unit tt-draw, and loads the draw
     * slot, whose waterfall tries tt, gdt and ks in that order.
     */
    private UnionDrawVideoAd load(String platform, int scene, long videoDuration, boolean download) {
        AdStock.stock(platform + "-draw", stocked(platform + "1", videoDuration, download));
        return loadDraw(slot("draw", scene));
    }

    @Test
    public void ttSceneZeroRunsTheDetailAnimationAndTheCloseButtonSlidesTheCardOut() {
        UnionDrawVideoAd ad = load("tt", 0, 15000, false);
        View view = show(ad);
        // A non-express TT ad reports a zero size, then show, then the start of playback.
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "start"), events);
        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        assertEquals("立即下载", text(view, R.id.btn_video_ad_action));

        ad.render();
        // render hides the action button and the detail card until the timed steps run.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        // Robolectric runs the animation frames at once, moving the clock past the 3 s and 5 s marks.
        idle(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isSelected());
        // By this point the detail block has slid 1000 px to the left and the card sits in its
        // place.
        assertEquals(-1000f, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0f);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0f);

        view.findViewById(R.id.iv_close).performClick();
        // One second covers the close slide: the card moves out to -1000 and the detail block
        // returns to 0.
        idle(1000);
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(0f, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0f);
    }

    @Test
    public void ttSceneZeroReleasedWhileItsDetailAnimationOrCloseRuns() {
        UnionDrawVideoAd ad = load("tt", 0, 15000, false);
        View view = show(ad);
        ad.render();
        // Released before its timed steps, so after 5 s the button is still hidden.
        ad.release();
        idle(5000);
        assertEquals(View.GONE, view.findViewById(R.id.btn_video_ad_action).getVisibility());

        ad = load("tt", 0, 15000, false);
        view = show(ad);
        ad.render();
        idle(0);
        view.findViewById(R.id.iv_close).performClick();
        // Released while the close runs, so the detail block stays at -1000 instead of sliding
        // back.
        ad.release();
        idle(1000);
        assertEquals(-1000f, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0f);
    }

    @Test
    public void ttSceneOneCountsDownWhilePlayingAndStopsOnPause() {
        View view = show(load("tt", 1, 15000, false));
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        idle(2000);
        // 15 s minus the 2 s idled.
        assertEquals("13s", text(view, R.id.ad_video_time));
        // Replacing the content view detaches the ad's view, which pauses the ad; its countdown
        // then holds through the next 3 s.
        activity.setContentView(new View(activity));
        idle(3000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "start", "pause"), events);
    }

    @Test
    public void ttSceneThreeRevealsTheInfoBlockAboutFourSecondsAfterShow() {
        View view = show(load("tt", 3, 15000, false));
        View info = view.findViewById(R.id.adInfoContainer);
        // Still hidden at 3.4 s and shown by 4 s.
        idle(3400);
        assertEquals(View.GONE, info.getVisibility());
        idle(600);
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void ttDownloadAdTitleAsksFirstAndItsDownloadIsReportedAndRecorded() throws Exception {
        View view = show(load("tt", 2, 15000, true));
        // In scene 2 with a download ad, the title click opens the confirmation dialog instead of
        // acting at once.
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "start", "title click", "click", "download"), events);
        awaitReports("tt", "click", "download_start", "download_finish");
        // For source tt and ad id tt1, the download record sits under tt_tt1.
        assertNotNull(activity.getSharedPreferences(DownloadRecorder.PREFS, Context.MODE_PRIVATE).getString("tt_tt1", null));
    }

    @Test
    public void ttExpressRendersWithItsSizeAndReportsShowAndClick() throws Exception {
        UnionAdSlot slot = slot("draw", 0);
        // The express type sends TtAdapter down its express path, whose render reports the stocked
        // 720 by 1280 size.
        slot.setSlotType("express");
        AdStock.stock("tt-draw", stocked("tt1", 15000, false));
        show(loadDraw(slot)).performClick();
        assertEquals(Arrays.asList("render 720.0x1280.0", "show", "start", "click"), events);
        awaitReports("tt", "show", "exposure", "click");
    }

    @Test
    public void gdtSceneZeroCardNamesTheAppAndCloses() {
        View appView = show(load("gdt", 0, 15000, true));
        assertEquals(View.VISIBLE, appView.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals("app gdt1", text(appView, R.id.tv_app_name));
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(appView, R.id.tv_video_ad_action));
        appView.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, appView.findViewById(R.id.rl_ad_detail_card).getVisibility());

        UnionDrawVideoAd landing = load("gdt", 0, 15000, false);
        // An app name set on the ad info before show is the name the card shows for a landing-page
        // ad.
        landing.getAdInfo().appName = "fallback app";
        View landingView = show(landing);
        assertEquals("fallback app", text(landingView, R.id.tv_app_name));
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(landingView, R.id.tv_video_ad_action));
    }

    @Test
    public void gdtSceneOneCountdownResumesAfterPause() {
        View view = show(load("gdt", 1, 15000, false));
        idle(2000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        activity.setContentView(new View(activity));
        idle(3000);
        assertEquals("13s", text(view, R.id.ad_video_time));
        activity.setContentView(view);
        idle(1000);
        // With the view back, the countdown runs again and reads 11s a second later.
        assertEquals("11s", text(view, R.id.ad_video_time));
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "start", "pause", "resume"), events);
    }

    @Test
    public void gdtAppAdActionFollowsTheDownloadStatus() {
        View view = show(load("gdt", 2, 15000, true));
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(view, R.id.ad_action));
        view.findViewById(R.id.layoutAction).performClick();
        // One main-looper task shows the midway progress label, and draining the remaining tasks
        // reaches the final label.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("下载50%", text(view, R.id.ad_action));
        idle(0);
        assertEquals("安装", text(view, R.id.ad_action));
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "start", "click"), events);
    }

    @Test
    public void aVideoThatCannotPlayReportsItsErrorAndNeverStarts() throws Exception {
        // A duration of -1 makes the video fail: the log has no start, and a video_error report
        // goes out under the gdt source.
        show(load("gdt", 0, -1, false));
        idle(5000);
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "video error"), events);
        awaitReports("gdt", "video_error");
    }

    @Test
    public void ksRendersScreenSizedAndReportsEachEvent() throws Exception {
        View view = show(load("ks", 0, 15000, false));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width in dp and height in pixels, the same values that UIUtils.getScreenWidthDp and
        // getHeight compute.
        assertEquals("render " + metrics.widthPixels / metrics.density + "x" + (float) metrics.heightPixels, events.get(0));
        view.performClick();
        activity.setContentView(new View(activity));
        activity.setContentView(view);
        // 15 s of looper time plays the 15 s video to its end, after the pause and resume caused
        // by detaching and reattaching the view.
        idle(15000);
        assertEquals(Arrays.asList("show", "start", "click", "pause", "resume", "complete"), events.subList(1, events.size()));
        awaitReports("ks", "show", "exposure", "click", "play_duration", "video_complete");
    }

    @Test
    public void adxRendersWithWidthAndHeightAndReportsShowAndClick() throws Exception {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = "draw";
        adInfo.source = "adx";
        // Built directly, without the waterfall, with only the slot id and source set on its info.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new LiquidDrawVideoAd("x1", "adx title", "file:///sdcard/x1.mp4", 15), adInfo, slot("draw", 0));
        show(ad).performClick();
        ad.render();
        idle(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Unlike KS, both dimensions here are in pixels.
        assertEquals(Arrays.asList("render " + (float) metrics.widthPixels + "x" + (float) metrics.heightPixels, "show", "click"), events);
        awaitReports("adx", "show", "click");

        // A null video URL fails as soon as the interaction listener is set, which logs the fourth
        // event.
        new DrawVideoAdImpl(new LiquidDrawVideoAd("x2", "adx title", null, 15), adInfo, slot("draw", 0)).setInteractionListener(this);
        assertEquals("render fail " + LiquidDrawVideoAd.ERROR_NO_VIDEO, events.get(3));
    }

    @Test
    public void factsAndLifeCycle() {
        UnionDrawVideoAd ad = load("tt", 1, 15000, false);
        assertEquals("tt1", ad.getId());
        assertEquals("title tt1", ad.getTitle());
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertEquals("30", ad.getCpm());
        // The cpm and the waterfall sort come from tt's place in SLOTS: position 1, so cpm is 31 -
        // 1 = 30.
        assertEquals("1", ad.getWfSort());
        assertEquals("tt", ad.source());
        View view = show(ad);
        ad.setInteractionListener(this);
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "start"), events);

        idle(125400);
        // 125400 ms of looper time reads as 125, in whole seconds.
        assertEquals("125", ad.getCacheTime());
        // This brings the total to 20 min minus 1 s, when the ad is still valid; 2 s later the TT
        // ad has expired.
        idle(20 * 60 * 1000 - 125400 - 1000);
        assertTrue(ad.isValid());
        idle(2000);
        assertFalse(ad.isValid());

        UnionDrawVideoAd gdt = load("gdt", 0, 15000, false);
        gdt.resume();
        // A GDT ad lasts 5 min instead: it is valid 1 s before that mark and expired 1 s after it.
        idle(5 * 60 * 1000 - 1000);
        assertTrue(gdt.isValid());
        idle(2000);
        assertFalse(gdt.isValid());

        String time = text(view, R.id.ad_video_time);
        ad.destroy();
        ad.release();
        // After destroy and release, the ad hands out no view and its countdown text stops
        // changing.
        assertNull(ad.getDrawView());
        idle(3000);
        assertEquals(time, text(view, R.id.ad_video_time));
    }

    @Test
    public void eachAdCountsDownOnItsOwn() {
        View first = show(load("tt", 1, 15000, false));
        idle(2000);
        View second = show(load("tt", 1, 15000, false));
        idle(2000);
        // The first ad has run 4 s and the second 2 s, so a single timer shared between them would
        // show the same value for both.
        assertEquals("11s", text(first, R.id.ad_video_time));
        assertEquals("13s", text(second, R.id.ad_video_time));
    }

    @Test
    public void aShowPreloadsTheSlotsWaterfallAndThePreloadedAdCanBeTaken() {
        // Drains ads kept by earlier preloads, so the check below sees only the preload started by
        // this show.
        while (DrawAdPreloader.getInstance().getDrawAd("draw") != null) {
            idle(0);
        }
        UnionDrawVideoAd ad = load("ks", 0, 15000, false);
        // Stocked after the ks ad is loaded, so gdt2 can only come from the preload that show
        // starts.
        AdStock.stock("gdt-draw", stocked("gdt2", 15000, false));
        show(ad);
        UnionDrawVideoAd preloaded = DrawAdPreloader.getInstance().getDrawAd("draw");
        assertEquals("gdt2", preloaded.getId());
        // Taking an ad removes it, and that preload kept a single ad.
        assertNull(DrawAdPreloader.getInstance().getDrawAd("draw"));
    }
}
