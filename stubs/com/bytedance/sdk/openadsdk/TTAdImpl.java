/*
 * Stand-in for the TT (Pangle) ad SDK, which cannot be had here: one loaded ad, serving as a draw
 * feed ad, an express ad and a splash ad. Host events on its view drive the callbacks (see
 * adstub.HostEvents); a click on a registered view is a click, and on a download ad it starts the
 * download, reported as active, then finished.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdStock;
import adstub.HostEvents;
import adstub.StockedAd;

import java.util.ArrayList;
import java.util.List;

class TTAdImpl implements TTDrawFeedAd, TTNativeExpressAd, TTSplashAd {
    private final Context context;
    private final StockedAd ad;
    private View view;
    private AdInteractionListener interactionListener;
    private VideoAdListener videoAdListener;
    private ExpressAdInteractionListener expressListener;
    private ExpressVideoAdListener expressVideoListener;
    private TTAppDownloadListener downloadListener;

    TTAdImpl(Context context, StockedAd ad) {
        this.context = context;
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
    public String getDescription() {
        return ad.description;
    }

    @Override
    public String getSource() {
        return ad.appName;
    }

    @Override
    public String getButtonText() {
        return ad.buttonText;
    }

    @Override
    public TTImage getIcon() {
        return ad.iconUrl == null ? null : new TTImage(ad.iconUrl);
    }

    /** No logo is served. */
    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return ad.download ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public double getVideoDuration() {
        return ad.videoDuration / 1000d;
    }

    /** No cover image is served. */
    @Override
    public TTImage getVideoCoverImage() {
        return null;
    }

    @Override
    public View getAdView() {
        if (view == null) {
            view = AdStock.view(context, ad);
            HostEvents.watch(view, ad.videoDuration, new HostEvents.Callbacks() {
                @Override
                public void shown() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(TTAdImpl.this);
                    }
                    if (expressListener != null) {
                        expressListener.onAdShow(view, getInteractionType());
                    }
                }

                @Override
                public void loaded() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoLoad(TTAdImpl.this);
                    }
                    if (expressVideoListener != null) {
                        expressVideoListener.onVideoLoad();
                    }
                }

                @Override
                public void started() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdStartPlay(TTAdImpl.this);
                    }
                    if (expressVideoListener != null) {
                        expressVideoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void progress(long current, long total) {
                    if (videoAdListener != null) {
                        videoAdListener.onProgressUpdate(current, total);
                    }
                    if (expressVideoListener != null) {
                        expressVideoListener.onProgressUpdate(current, total);
                    }
                }

                @Override
                public void paused() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdPaused(TTAdImpl.this);
                    }
                    if (expressVideoListener != null) {
                        expressVideoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void resumed() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdContinuePlay(TTAdImpl.this);
                    }
                    if (expressVideoListener != null) {
                        expressVideoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void completed() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoAdComplete(TTAdImpl.this);
                    }
                    if (expressVideoListener != null) {
                        expressVideoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void failed() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoError(HostEvents.VIDEO_ERROR, 0);
                    }
                    if (expressVideoListener != null) {
                        expressVideoListener.onVideoError(HostEvents.VIDEO_ERROR, 0);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public View getExpressAdView() {
        return getAdView();
    }

    @Override
    public View getSplashView() {
        return getAdView();
    }

    /** Clicks on any registered view reach the listener's creative click. */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.interactionListener = listener;
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View registered : views) {
            // Click views and creative views share one handler here, unlike the TT SDK, which
            // reports taps on click views through onAdClicked rather than onAdCreativeClick.
            registered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (interactionListener != null) {
                        interactionListener.onAdCreativeClick(clicked, TTAdImpl.this);
                    }
                    download();
                }
            });
        }
    }

    private void download() {
        final TTAppDownloadListener listener = downloadListener;
        if (!ad.download || listener == null) {
            return;
        }
        final String fileName = ad.appName + ".apk";
        // The download size is derived from the video duration, for example 15000 ms gives
        // 15360000 bytes, and progress is always reported once at half. The TT SDK reports the
        // real file's sizes.
        final long totalBytes = ad.videoDuration * 1024;
        AdStock.answer(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadActive(totalBytes, totalBytes / 2, fileName, ad.appName);
            }
        });
        AdStock.answer(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFinished(totalBytes, fileName, ad.appName);
            }
        });
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.expressVideoListener = listener;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.expressListener = listener;
    }

    /**
     * The flag is ignored in this stub, whereas the TT SDK uses it to decide whether a click may
     * interrupt the playing video.
     */
    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** Renders the express view and answers with its size. */
    @Override
    public void render() {
        final View rendered = getAdView();
        rendered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (expressListener != null) {
                    expressListener.onAdClicked(clicked, getInteractionType());
                }
                download();
            }
        });
        // Rendering here always succeeds and answers with the stocked width and height; the TT SDK
        // can report onRenderFail instead.
        AdStock.answer(new Runnable() {
            @Override
            public void run() {
                if (expressListener != null) {
                    expressListener.onRenderSuccess(rendered, ad.width, ad.height);
                }
            }
        });
    }

    @Override
    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        expressListener = null;
        expressVideoListener = null;
        downloadListener = null;
    }
}
