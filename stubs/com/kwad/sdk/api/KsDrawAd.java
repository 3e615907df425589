/*
 * Stand-in for the KS ad SDK, which cannot be had here: only the members this module calls.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    String getAdId();

    String getAdDescription();

    String getAppName();

    String getAppIconUrl();

    /** Milliseconds. */
    int getVideoDuration();

    View getDrawView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
