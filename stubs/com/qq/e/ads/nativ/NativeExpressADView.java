/*
 * Stand-in for the GDT ad SDK, which cannot be had here: only the members this module calls.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.AdStock;
import adstub.StockedAd;

/** A rendered express ad, for interaction slots. */
public class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context, StockedAd ad) {
        super(context);
        addView(AdStock.view(context, ad));
    }
}
