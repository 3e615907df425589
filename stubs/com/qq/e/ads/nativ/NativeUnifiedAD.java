/*
 * Stand-in for the GDT ad SDK, which cannot be had here: only the members this module calls.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import adstub.AdStock;
import adstub.StockedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the native ads a caller stocked for a position id (see adstub.AdStock); with none it
 * answers onNoAD.
 */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdStock.load(posId, count, new AdStock.Answer() {
            @Override
            public void loaded(List<StockedAd> ads) {
                List<NativeUnifiedADData> gdtAds = new ArrayList<>();
                for (StockedAd ad : ads) {
                    gdtAds.add(new NativeUnifiedADDataImpl(ad));
                }
                listener.onADLoaded(gdtAds);
            }

            @Override
            public void noFill() {
                listener.onNoAD(new AdError(AdStock.NO_FILL, "no ad"));
            }
        });
    }
}
