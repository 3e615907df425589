package com.lannevel.union.sdk.adapter;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.InteractionAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * What every adapter does alike.
 */
final class AdapterSupport {
    private AdapterSupport() {
    }

    /**
     * A failed network hands the slot back to a loader that is not done, so it can try the next
     * one; false when the failure is the listener's to hear.
     */
    static boolean handOn(AdLoader loader, String platform) {
        if (loader != null && !loader.isDone()) {
            loader.loadAd(platform);
            return true;
        }
        return false;
    }

    /**
     * @param videoDuration milliseconds
     */
    static AdInfo adInfo(UnionAdSlot slot, String platform, String adId, String title, String appName, String iconUrl, double videoDuration) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slot.getSlotId();
        adInfo.source = platform;
        adInfo.adId = adId;
        adInfo.title = title;
        adInfo.appName = appName;
        adInfo.iconUrl = iconUrl;
        adInfo.videoDuration = videoDuration;
        adInfo.downloadKey = platform + "_" + adId;
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.validDuration = slot.getValid_time();
        return adInfo;
    }

    static List<UnionInteractionAd> interactionAds(List<? extends View> views) {
        List<UnionInteractionAd> ads = new ArrayList<>();
        for (View view : views) {
            ads.add(new InteractionAdImpl(view));
        }
        return ads;
    }
}
