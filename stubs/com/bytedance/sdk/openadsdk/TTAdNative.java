/*
 * Stand-in for the TT (Pangle) ad SDK, which cannot be had here: only the members this module calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.AdStock;
import adstub.StockedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads a caller stocked for a code id (see adstub.AdStock); with none it answers an error.
 */
public class TTAdNative {
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }

    private interface Loaded {
        void loaded(List<TTAdImpl> ads);
    }

    private void load(String codeId, int count, final Loaded loaded, final ErrorListener error) {
        AdStock.load(codeId, count, new AdStock.Answer() {
            @Override
            public void loaded(List<StockedAd> ads) {
                List<TTAdImpl> ttAds = new ArrayList<>();
                for (StockedAd ad : ads) {
                    ttAds.add(new TTAdImpl(context, ad));
                }
                loaded.loaded(ttAds);
            }

            @Override
            public void noFill() {
                error.onError(AdStock.NO_FILL, "no ad");
            }
        });
    }

    public void loadDrawFeedAd(String codeId, int count, final DrawFeedAdListener listener) {
        load(codeId, count, new Loaded() {
            @Override
            public void loaded(List<TTAdImpl> ads) {
                listener.onDrawFeedAdLoad(new ArrayList<TTDrawFeedAd>(ads));
            }
        }, listener);
    }

    /** Express ads, for draw slots of the express type and for interaction slots. */
    public void loadNativeExpressAd(String codeId, int count, final NativeExpressAdListener listener) {
        load(codeId, count, new Loaded() {
            @Override
            public void loaded(List<TTAdImpl> ads) {
                listener.onNativeExpressAdLoad(new ArrayList<TTNativeExpressAd>(ads));
            }
        }, listener);
    }

    /**
     * The timeout argument is ignored in this stub, so a load never times out; the TT SDK uses it
     * to limit how long a splash load may take.
     */
    public void loadSplashAd(String codeId, final SplashAdListener listener, int timeout) {
        load(codeId, 1, new Loaded() {
            @Override
            public void loaded(List<TTAdImpl> ads) {
                listener.onSplashAdLoad(ads.get(0));
            }
        }, listener);
    }
}
