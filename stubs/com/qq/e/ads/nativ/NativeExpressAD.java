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
 * Loads the express ads a caller stocked for a position id (see adstub.AdStock); with none it
 * answers onNoAD.
 */
public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> ads);

        void onNoAD(AdError error);
    }

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        AdStock.load(posId, count, new AdStock.Answer() {
            @Override
            public void loaded(List<StockedAd> ads) {
                List<NativeExpressADView> views = new ArrayList<>();
                for (StockedAd ad : ads) {
                    views.add(new NativeExpressADView(context, ad));
                }
                listener.onADLoaded(views);
            }

            @Override
            public void noFill() {
                listener.onNoAD(new AdError(AdStock.NO_FILL, "no ad"));
            }
        });
    }
}
