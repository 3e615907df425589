package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

/**
 * A loaded interaction (info flow) ad: the host app adds its view to the screen.
 */
public interface UnionInteractionAd {
    View getAdView();

    interface UnionInteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(List<UnionInteractionAd> ads);
    }
}
