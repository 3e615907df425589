package com.lannevel.union.sdk;

import android.view.View;

/**
 * A loaded splash ad: the host app adds its view to the screen.
 */
public interface UnionSplashAd {
    View getSplashView();

    interface UnionSplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(UnionSplashAd ad);
    }
}
