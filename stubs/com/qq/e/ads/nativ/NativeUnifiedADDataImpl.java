/*
 * Stand-in for the GDT ad SDK, which cannot be had here: one loaded native ad. Host events on its
 * container drive exposure and the video callbacks (see adstub.HostEvents); a click on a
 * registered view is a click, and on an app ad it starts the download, whose status moves to
 * downloading (with progress), then downloaded, each reported through onADStatusChanged.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import adstub.AdStock;
import adstub.HostEvents;
import adstub.StockedAd;

import java.util.ArrayList;
import java.util.List;

class NativeUnifiedADDataImpl implements NativeUnifiedADData {
    private static final int DOWNLOADING = 4;
    private static final int DOWNLOADED = 8;
    private final StockedAd ad;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private int appStatus;
    private int progress;

    NativeUnifiedADDataImpl(StockedAd ad) {
        this.ad = ad;
    }

    @Override
    public String getAdId() {
        return ad.id;
    }

    @Override
    public String getTitle() {
        return ad.title;
    }

    @Override
    public String getIconUrl() {
        return ad.iconUrl;
    }

    @Override
    public boolean isAppAd() {
        return ad.download;
    }

    @Override
    public int getAdPatternType() {
        return ad.videoDuration != 0 ? 2 : 1;
    }

    @Override
    public int getVideoDuration() {
        return (int) ad.videoDuration;
    }

    @Override
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return ad.download ? new NativeUnifiedADAppMiitInfo(ad.appName) : null;
    }

    @Override
    public int getAppStatus() {
        return appStatus;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> creativeViews) {
        // The context and layout params are ignored in this stub; the GDT SDK uses the params to
        // place its ad logo in the container.
        HostEvents.watch(container, ad.videoDuration, new HostEvents.Callbacks() {
            @Override
            public void shown() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }

            // Only loaded, start, pause, resume, completed and error reach the media listener
            // here; onVideoInit, onVideoLoading, onVideoReady, onVideoStop and onVideoClicked
            // never come, unlike in the GDT SDK.
            @Override
            public void loaded() {
                if (mediaListener != null) {
                    mediaListener.onVideoLoaded((int) ad.videoDuration);
                }
            }

            @Override
            public void started() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void paused() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void resumed() {
                if (mediaListener != null) {
                    mediaListener.onVideoResume();
                }
            }

            @Override
            public void completed() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }

            @Override
            public void failed() {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new AdError(HostEvents.VIDEO_ERROR, "video can't be played"));
                }
            }
        });
        List<View> views = new ArrayList<>(clickableViews);
        views.addAll(creativeViews);
        for (View registered : views) {
            registered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                    // A first click runs the whole download at once, at 50 and then 100 percent,
                    // and the status stays at downloaded; the GDT SDK reports real progress.
                    if (ad.download && appStatus == 0) {
                        moveTo(DOWNLOADING, 50);
                        moveTo(DOWNLOADED, 100);
                    }
                }
            });
        }
    }

    private void moveTo(final int status, final int percent) {
        AdStock.answer(new Runnable() {
            @Override
            public void run() {
                appStatus = status;
                progress = percent;
                if (eventListener != null) {
                    eventListener.onADStatusChanged();
                }
            }
        });
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
        mediaView.removeAllViews();
        mediaView.addView(AdStock.view(mediaView.getContext(), ad));
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /** Playback follows the view's attachment, so there is nothing left to resume. */
    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
