/*
 * Stand-in for the KS ad SDK, which cannot be had here: only the members this module calls.
 */
package com.kwad.sdk.api;

import adstub.AdStock;
import adstub.StockedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads a caller stocked for a position id (see adstub.AdStock); with none it answers an
 * error.
 */
public class KsLoadManager {

    public interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadDrawAd(String posId, int count, final DrawAdListener listener) {
        final List<KsDrawAd> ads = new ArrayList<>();
        for (StockedAd ad : AdStock.take(posId, count)) {
            ads.add(new KsDrawAdImpl(ad));
        }
        AdStock.answer(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onError(AdStock.NO_FILL, "no ad");
                } else {
                    listener.onDrawAdLoad(ads);
                }
            }
        });
    }

    public void loadSplashScreenAd(String posId, final SplashScreenAdListener listener) {
        final List<StockedAd> ads = AdStock.take(posId, 1);
        AdStock.answer(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    listener.onError(AdStock.NO_FILL, "no ad");
                } else {
                    listener.onSplashScreenAdLoad(new KsDrawAdImpl(ads.get(0)));
                }
            }
        });
    }
}
