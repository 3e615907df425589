/*
 * Wraps one video URL as a draw ad. render needs setInteractionListener first, since every
 * callback goes to the listener without a null check. An empty or null URL reports ERROR_NO_VIDEO
 * and leaves no view. Otherwise render builds a VideoView on the SDK context, routes clicks to
 * onAdClicked and window attachment to onAdShow, and reports success. startVideo and destroy act
 * only while a view exists, and after destroy getView returns null until render runs again.
 */
package com.lannevel.adx.sdk;

import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.VideoView;

/**
 * One draw-video ad of the adx: a full-screen video on its url. Its view attached to a window is
 * its show, a click on it is its click.
 */
public class LiquidDrawVideoAd {
    public static final int ERROR_NO_VIDEO = 40001;
    private final String id;
    private final String title;
    private final String videoUrl;
    private final double duration;
    private VideoView view;
    private InteractionListener listener;

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    public LiquidDrawVideoAd(String id, String title, String videoUrl, double duration) {
        this.id = id;
        this.title = title;
        this.videoUrl = videoUrl;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (TextUtils.isEmpty(videoUrl)) {
            listener.onRenderFail(null, "no video url", ERROR_NO_VIDEO);
            return;
        }
        // The context is the one AdTool.init stored; before init it is null.
        view = new VideoView(AdTool.getAdTool().getContext());
        view.setVideoURI(Uri.parse(videoUrl));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                listener.onAdClicked(clicked, 0);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                listener.onAdShow(attached, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
        // The reported size is the display's full pixel size, not a measured view size, because
        // the new view has not been laid out yet.
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        listener.onRenderSuccess(view, metrics.widthPixels, metrics.heightPixels);
    }

    public void startVideo() {
        if (view != null) {
            view.start();
        }
    }

    public void destroy() {
        if (view != null) {
            // stopPlayback before the reference is dropped ends any playback the view is still
            // running.
            view.stopPlayback();
            view = null;
        }
    }
}
