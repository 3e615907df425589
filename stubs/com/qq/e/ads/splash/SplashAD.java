/*
 * Stand-in for the GDT ad SDK, which cannot be had here: only the members this module calls.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdStock;
import adstub.StockedAd;

import java.util.List;

/**
 * Fetches a splash ad a caller stocked for a position id (see adstub.AdStock) and shows it in the
 * container; with none it answers onNoAD.
 */
public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int timeout) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdStock.load(posId, 1, new AdStock.Answer() {
            @Override
            public void loaded(List<StockedAd> ads) {
                container.addView(AdStock.view(context, ads.get(0)));
                listener.onADPresent();
            }

            @Override
            public void noFill() {
                listener.onNoAD(new AdError(AdStock.NO_FILL, "no ad"));
            }
        });
    }
}
