package com.lannevel.union.sdk.ad;

import android.view.View;

import com.lannevel.union.sdk.UnionInteractionAd;

/**
 * A network's interaction ad view, as the host app gets it.
 */
public final class InteractionAdImpl implements UnionInteractionAd {
    private final View adView;

    public InteractionAdImpl(View adView) {
        this.adView = adView;
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
