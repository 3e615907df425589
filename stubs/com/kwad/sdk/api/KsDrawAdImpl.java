/*
 * Stand-in for the KS ad SDK, which cannot be had here: one loaded ad, serving as a draw ad and a
 * splash ad. Host events on its view drive the callbacks (see adstub.HostEvents); a click on the
 * view is a click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.AdStock;
import adstub.HostEvents;
import adstub.StockedAd;

class KsDrawAdImpl implements KsDrawAd, KsSplashScreenAd {
    private final StockedAd ad;
    private View view;
    private AdInteractionListener listener;

    KsDrawAdImpl(StockedAd ad) {
        this.ad = ad;
    }

    @Override
    public String getAdId() {
        return ad.id;
    }

    @Override
    public String getAdDescription() {
        return ad.title;
    }

    @Override
    public String getAppName() {
        return ad.appName;
    }

    @Override
    public String getAppIconUrl() {
        return ad.iconUrl;
    }

    @Override
    public int getVideoDuration() {
        return (int) ad.videoDuration;
    }

    @Override
    public View getDrawView(Context context) {
        if (view == null) {
            view = AdStock.view(context, ad);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            HostEvents.watch(view, ad.videoDuration, new HostEvents.Callbacks() {
                @Override
                public void shown() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void started() {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                    }
                }

                @Override
                public void paused() {
                    if (listener != null) {
                        listener.onVideoPlayPause();
                    }
                }

                @Override
                public void resumed() {
                    if (listener != null) {
                        listener.onVideoPlayResume();
                    }
                }

                @Override
                public void completed() {
                    if (listener != null) {
                        listener.onVideoPlayEnd();
                    }
                }

                @Override
                public void failed() {
                    if (listener != null) {
                        listener.onVideoPlayError();
                    }
                }
            });
        }
        return view;
    }

    /**
     * The splash view here is the draw view and reports nothing of its own; the KS SDK's getView
     * also takes a splash listener, which hears of clicks, showing, skipping and the end.
     */
    @Override
    public View getView(Context context) {
        return getDrawView(context);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
