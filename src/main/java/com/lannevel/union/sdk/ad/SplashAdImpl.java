package com.lannevel.union.sdk.ad;

import android.view.View;

import com.lannevel.union.sdk.UnionSplashAd;

/**
 * A network's splash view, as the host app gets it.
 */
public final class SplashAdImpl implements UnionSplashAd {
    private final View splashView;

    public SplashAdImpl(View splashView) {
        this.splashView = splashView;
    }

    @Override
    public View getSplashView() {
        return splashView;
    }
}
