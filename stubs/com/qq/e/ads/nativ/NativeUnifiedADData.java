/*
 * Stand-in for the GDT ad SDK, which cannot be had here: only the members this module calls.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    String getAdId();

    String getTitle();

    String getIconUrl();

    boolean isAppAd();

    /** 2 for a video ad. */
    int getAdPatternType();

    /** Milliseconds. */
    int getVideoDuration();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    /** 0 not installed, 1 installed, 4 downloading, 8 downloaded, 16 failed, 32 paused. */
    int getAppStatus();

    int getProgress();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> creativeViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void resume();

    void destroy();
}
