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
        AdStock.load(posId, count, new AdStock.Answer() {
            @Override
            public void loaded(List<StockedAd> ads) {
                List<KsDrawAd> ksAds = new ArrayList<>();
                for (StockedAd ad : ads) {
                    ksAds.add(new KsDrawAdImpl(ad));
                }
                listener.onDrawAdLoad(ksAds);
            }

            @Override
            public void noFill() {
                listener.onError(AdStock.NO_FILL, "no ad");
            }
        });
    }

    public void loadSplashScreenAd(String posId, final SplashScreenAdListener listener) {
        AdStock.load(posId, 1, new AdStock.Answer() {
            @Override
            public void loaded(List<StockedAd> ads) {
                listener.onSplashScreenAdLoad(new KsDrawAdImpl(ads.get(0)));
            }

            @Override
            public void noFill() {
                listener.onError(AdStock.NO_FILL, "no ad");
            }
        });
    }
}
