/*
 * Wraps a single draw-style video ad from one of several sources ("tt" express or draw feed,
 * "gdt", "ks" or "adx") behind the UnionDrawVideoAd interface. Each constructor stores one source
 * object and sets the matching source string, and most getters branch on that pair. Rendering
 * starts in setInteractionListener, which builds or requests the ad view and reports it through
 * the listener; render() then starts adx playback or the scene-0 tt detail animation. Source
 * callbacks go to the interaction and video listeners and to AdEventTracker, while the shared
 * playStartTime, remainingTime and countDownTimer fields track play time and the on-screen
 * countdown. release() and destroy() free the source objects, views, timer, animator and
 * listeners.
 */
package com.lannevel.union.sdk.ad;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.DownloadRecorder;
import com.lannevel.union.sdk.preload.DrawAdPreloader;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    // 开始播放的时间，用于统计播放时长
    long                           playStartTime      = 0;
    /**
     * Drives the scene-0 tt draw-feed detail block. render() replaces it on each call, and
     * release() cancels it after removing its listeners so that no end callback runs against a
     * dropped view holder.
     */
    private Animator               detailAnimator;
    /**
     * Views for the scene 1, 2 and 3 tt draw-feed layout. The countdown ticks and the scene-3
     * slide-in read this holder after setInteractionListener has built it.
     */
    TTDrawVideoAdViewHolder        ttViewHolder;
    /**
     * Views for the scene-0 tt draw-feed layout. render() needs it to be set before it runs, and
     * the delayed handlers it posts check it for null, because release() clears it.
     */
    DrawVideoAdViewHolder          drawViewHolder;
    /**
     * Views for the gdt layout, filled by createGdtView. The gdt media and event callbacks read
     * this field later, so they see null once release() has cleared it.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    KSDrawVideoAdViewHolder        ksViewHolder;
    /**
     * View built by setInteractionListener for the tt draw-feed and gdt sources; getDrawView
     * returns it for those two sources and returns null before rendering or after release().
     */
    private View                   drawView;
    /**
     * The first non-null listener given to setInteractionListener is kept: later calls return
     * early until release() sets this field back to null.
     */
    InteractionListener            interactionListener;
    VideoListener                  videoListener;
    CustomItemClickListener        customItemClickListener;
    /**
     * Per-ad metadata used for tracking, durations, ids and titles. Several callbacks pass it to
     * AdEventTracker, and getters fall back to defaults when it is null.
     */
    AdInfo                         adInfo;
    /**
     * Creation time in milliseconds. getCacheTime and isValid measure the ad's age from it.
     */
    private long                   createTime         = 0;
    /**
     * Each constructor sets exactly one of these source objects. The source string chosen with it
     * decides which branch every source-aware method takes.
     */
    private NativeUnifiedADData    gdtAdData;

    private TTNativeExpressAd       ttExpressAd;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd liquidDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private String source;

    /**
     * Milliseconds left on the scene-1 countdown. Each tick subtracts 1000, and a resume builds a
     * new timer from what remains, so a pause keeps the count.
     */
    long                           remainingTime;
    /**
     * This ad's countdown; each instance has its own, so ads in one feed don't stop each other's.
     */
    CountDownTimer countDownTimer;
    /**
     * Layout and behaviour mode. The tt draw-feed, gdt and ks constructors set it; the tt express
     * and adx constructors leave it at 0. Value 0 uses the detail-card layout, values 1 to 3 use
     * the compact layout, 1 adds the countdown and 3 delays the info panel.
     */
    int                            scene;
    /**
     * Passed to DrawAdPreloader on each exposure callback, so showing this ad starts a preload for
     * the same slot.
     */
    UnionAdSlot                          adSlot;


    /**
     * Leaves scene at 0. The tt express branches never read scene.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 28 dp at density 2.75 gives 77.0 + 0.5, which truncates to 77, and 16 dp gives 44.
     */
    private static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Takes scene from adSlot, so adSlot must not be null here, unlike in the other constructors,
     * which only store it.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * 构造函数 - 优量汇API
     */
    public DrawVideoAdImpl(NativeUnifiedADData adData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        // Scene comes in as an argument here instead of from adSlot.
        this.source = "gdt";
        this.gdtAdData = adData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * 构造函数 - 快手API
     */
    public DrawVideoAdImpl(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * adx ads render and play through LiquidDrawVideoAd itself; this class only forwards its
     * callbacks and tracking.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd drawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.liquidDrawAd = drawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Inflates the gdt layout, fills it according to scene, registers the clickable and creative
     * views with the SDK, binds the video player for pattern type 2, and installs the event
     * listener. It returns null only when gdtAd is null. An exception during the layout setup is
     * swallowed, so media binding and listeners are still attached to a partly filled view.
     */
    private View createGdtView(final NativeUnifiedADData gdtAd) {
        if (gdtAd == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        @SuppressLint("InflateParams")
        final View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        try {
            // Scene 3 starts with the info panel hidden; the exposure callback slides it in later.
            // Scene 1 shows the panel, the countdown label (only with a positive videoDuration)
            // and the reward description, and every other scene shows the ad title as the
            // description.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(gdtAd.getTitle());
            }
            //可点击的视图列表
            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 swaps the info panel for the detail card. The icon is a creative view and
            // the action text is a clickable view, and the close button only hides the card.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // Uses the app name from the compliance info when it is present and non-empty, and
                // otherwise falls back to adInfo.appName. If both are missing the label gets an
                // empty string.
                String appName = "";
                if (gdtAd.getAppMiitInfo() != null) {
                    appName = gdtAd.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    if (adInfo != null) {
                        appName = adInfo.appName;
                    }
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(gdtAd.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(gdtAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickableViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(gdtAd.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Non-zero scenes: the icon URL is copied into adInfo before the download dialog
                // below receives adInfo. App ads route a title tap through the confirmation
                // dialog, other ads register the title as a creative view, and the action layout
                // is always clickable.
                gdtViewHolder.ad_title.setText(gdtAd.getTitle());
                gdtViewHolder.ad_action.setText(gdtAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = gdtAd.getIconUrl();
                if (!gdtAd.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // Confirming the download simulates a tap on layoutAction,
                                    // which is registered with the SDK as a clickable view, so the
                                    // SDK's own click handling starts the download.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(gdtAd.getAdPatternType());
                            }
                            // The dialog is built on each tap but shown only while the current
                            // activity exists and is neither finishing nor destroyed.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickableViews.add(gdtViewHolder.layoutAction);
            }

            // Must run after both view lists are filled, because the SDK binds clicks to the views
            // listed at this moment.
            gdtAd.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickableViews, creativeViews);
        } catch (Exception ignored) {
        }

        // 2: 视频广告
        if (gdtAd.getAdPatternType() == 2) {
            // Autoplays with sound on, mutes the detail page and hides the progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            gdtAd.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    AdEventTracker.trackVideoError(adInfo.slotId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoPause() {
                    // Records the time played since the last start, then resets the start time.
                    // The pause also cancels the timer but keeps remainingTime, so onVideoResume
                    // can continue the count.
                    AdEventTracker.trackPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // Only scene 1 with a positive duration runs a countdown. Each start cancels
                    // any earlier timer and restarts from the full videoDuration, which is in
                    // milliseconds.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // remainingTime drops by a flat 1000 per tick while the label
                                    // uses the timer's own value with integer division. For
                                    // example, 14,600 ms left shows "14s".
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    // Replaces any timer with a new one that runs for the remaining time. This is
                    // not limited to scene 1, but remainingTime is only set above 0 by a scene-1
                    // start.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    // onFinish does nothing, so completion is what sets the label to "0s".
                    AdEventTracker.trackVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }

        // Exposure forwards to the listener with a null view, tracks show and exposure, and starts
        // a preload for adSlot.
        gdtAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventTracker.trackShow(adInfo);
                AdEventTracker.trackExposure(adInfo);
                DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                @SuppressLint("ResourceType") final RelativeLayout adInfoContainer = gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null;

                if (adInfoContainer != null) {
                    try {
                        // In scene 3 the hidden info panel waits 3000 ms, then another 500 ms, and
                        // then becomes visible while sliding up from one own-height below to its
                        // place over 400 ms, about 3.9 s after exposure in total.
                        if (scene == 3) {
                            adInfoContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (adInfoContainer != null) {
                                        final TranslateAnimation translateAnimation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0f,
                                                Animation.RELATIVE_TO_SELF, 0f,
                                                Animation.RELATIVE_TO_SELF, 1f,
                                                Animation.RELATIVE_TO_SELF, 0f);
                                        translateAnimation.setDuration(400);
                                        adInfoContainer.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adInfoContainer.setVisibility(View.VISIBLE);
                                                adInfoContainer.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception ignored) {
                    }
                }

            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }

                AdEventTracker.trackClick(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Non-app ads always show the landing label. For app ads, the SDK's status code
                // picks the text written to both action views, and in-progress downloads show the
                // percentage, for example "下载42%" at progress 42. Any exception while updating is
                // swallowed.
                try {
                    if (!gdtAd.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (gdtAd.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtViewHolder.ad_action.setText("下载" + gdtAd.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + gdtAd.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    @Override
    public void destroy() {
        // Frees only the gdt and tt draw-feed objects. release() handles the adx, express and ks
        // objects.
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }

        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds as a string. For example, 95,400 ms after construction gives "95".
        return ((System.currentTimeMillis() - createTime) / 1000) + "";
    }

    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {

        // adx, tt express and ks return their SDK's own view, and ks asks the SDK for a view for
        // the current activity on every call. tt draw feed and gdt return the view built during
        // setInteractionListener, which is null until then.
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            return liquidDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // adx reports its own id; every other known source uses adInfo.adId. An empty string is
        // returned when nothing matches.
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            return liquidDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getProType() {
        // Returns -1 when there is no adInfo.
        return adInfo == null ? -1 : adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            return liquidDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // adx returns its SDK duration unchanged. The others convert adInfo.videoDuration from
        // milliseconds to seconds, for example 15000 becomes 15.0, and 0.0 is returned when
        // nothing matches.
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            return liquidDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        return 0d;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // A validDuration of zero or less falls back to 20 minutes (1,200,000 ms). With that
        // default, an ad created 19 minutes ago is valid and one created 21 minutes ago is not.
        long adCacheTime = adInfo != null ? adInfo.validDuration : 0;
        if (adCacheTime <= 0) {
            adCacheTime = 20 * 60 * 1000;
        }
        return (System.currentTimeMillis() - createTime) < adCacheTime;
    }

    @Override
    public void release() {
        // adx and tt express objects are destroyed here; the tt draw-feed and ks references are
        // only dropped, and destroy() is what frees the draw-feed object. Clearing the listeners
        // at the end stops later SDK callbacks from reaching the caller wherever they check for
        // null.
        if (liquidDrawAd != null) {
            liquidDrawAd.destroy();
            liquidDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            // Its listeners go first: cancel() would call onAnimationEnd, which reads the view
            // holder nulled above.
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Cancelling stops further ticks from writing to view holders that are now dropped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        // adx playback is posted to the main looper, so the caller's thread does not matter for
        // this source.
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    liquidDrawAd.startVideo();
                }
            });
            return;
        }

        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Only the scene-0 tt draw feed has work here, and it needs drawViewHolder from an
            // earlier setInteractionListener call. Other scenes and sources return without effect,
            // apart from adx above.
            if (scene == 1 || scene == 2 || scene == 3) {
                return;
            }
            // Resets to the starting positions before each run: action button hidden and
            // unselected, detail card hidden and parked at -1000 on x, and detail block at 0.
            // Calling render() again restarts the sequence.
            if (detailAnimator != null) {
                detailAnimator.cancel();
                detailAnimator = null;
            }
            drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setTranslationX(-1000F);
            drawViewHolder.rl_ad_detail_card.clearAnimation();
            drawViewHolder.ll_ad_detail.setTranslationX(0);
            drawViewHolder.ll_ad_detail.clearAnimation();
            drawViewHolder.btn_video_ad_action.setSelected(false);
            // The animator resource runs on the detail block. When it ends, the card becomes
            // visible and slides from -1000 to 0 over 300 ms.
            detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
            detailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // These handlers bind to the calling thread's looper, so render() must be
                    // called on a looper thread. Cancelling detailAnimator does not remove them:
                    // the action button still appears after 3000 ms and turns selected after 5000
                    // ms, unless release() has dropped the view holder by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawViewHolder != null) {
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 3000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawViewHolder != null) {
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            detailAnimator.start();

            return;
        }
    }

    @Override
    public void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    /**
     * Builds or requests the ad view for the current source and reports it through
     * onRenderSuccess. For tt express and adx the success report comes later from the SDK. tt draw
     * feed and gdt report at once with size 0 by 0, and ks reports at once with the screen size.
     */
    @Override
    public void setInteractionListener(final InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if ("adx".equalsIgnoreCase(source) && liquidDrawAd != null) {
            liquidDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }

                    AdEventTracker.trackClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventTracker.trackShow(adInfo);
                    AdEventTracker.trackExposure(adInfo);
                    DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Uses the argument instead of the field, so this call does not depend on the
                    // field still being set.
                    listener.onRenderSuccess(view, width, height);

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }
            });
            // Must come after the listener is installed, so that render results reach it.
            liquidDrawAd.render();
            return;
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            if (ttDrawFeedAd != null) {
                Context context = AdUnionTool.getAdTool().getContext();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                @SuppressLint("InflateParams")
                View adView = scene == 1 || scene == 2 || scene == 3 ? LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null) : LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                if (scene == 1 || scene == 2 || scene == 3) {
                    ttViewHolder = new TTDrawVideoAdViewHolder(adView);
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View video = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context)
                                        .load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                                        .into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Download-type ads show the download label and every other interaction type
                    // shows the landing label.
                    ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD
                            ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }
                    // The container and action layout are always clickable. For download ads the
                    // title opens a confirmation dialog instead of being registered, so a tap on
                    // it does not go straight to the SDK.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(ttViewHolder.layout_container_ad);
                    ArrayList<View> creativeViewList = new ArrayList<>();
                    if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clickViewList.add(ttViewHolder.layoutTitle);
                    } else {
                        final TTDrawFeedAd drawFeedAd = ttDrawFeedAd;
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BLogger.d("UAD_LOG", "ttViewHolder.layoutTitle click");
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        // Confirming taps layoutAction, which is registered as
                                        // clickable below, so the SDK starts the download.
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(drawFeedAd.getInteractionType());
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    clickViewList.add(ttViewHolder.layoutAction);
                    // Clicks are tracked and forwarded from onAdCreativeClick; onAdClicked is left
                    // empty here.
                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                            AdEventTracker.trackClick(adInfo);

                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }

                            AdEventTracker.trackShow(adInfo);
                            AdEventTracker.trackExposure(adInfo);
                            DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                            // Scene 3 shows the same delayed slide-in as the gdt path: 3000 ms,
                            // then 500 ms, then a 400 ms upward slide.
                            @SuppressLint("ResourceType") final RelativeLayout adInfoContainer = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;

                            if (adInfoContainer != null) {
                                try {
                                    if (scene == 3) {
                                        adInfoContainer.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (adInfoContainer != null) {
                                                    final TranslateAnimation translateAnimation = new TranslateAnimation(
                                                            Animation.RELATIVE_TO_SELF, 0f,
                                                            Animation.RELATIVE_TO_SELF, 0f,
                                                            Animation.RELATIVE_TO_SELF, 1f,
                                                            Animation.RELATIVE_TO_SELF, 0f);
                                                    translateAnimation.setDuration(400);
                                                    adInfoContainer.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            adInfoContainer.setVisibility(View.VISIBLE);
                                                            adInfoContainer.startAnimation(translateAnimation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventTracker.trackVideoError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // Scene 1 with a positive videoDuration restarts the countdown from
                            // the full duration on each start.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                remainingTime = (long) adInfo.videoDuration;
                                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception ignored) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                            // Pausing records play time and cancels the countdown while keeping
                            // remainingTime.
                            AdEventTracker.trackPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                            AdEventTracker.trackVideoComplete(adInfo);

                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // Only download-type ads get download tracking. The flags live in this
                    // listener instance, so start and finish are each reported at most once per
                    // listener.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeReported;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdEventTracker.trackDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            private boolean finishedReported;

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // The finish is tracked and recorded under adInfo.downloadKey only
                                // on the first onDownloadFinished call.
                                if (!finishedReported) {
                                    AdEventTracker.trackDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        DownloadRecorder.record(adInfo.downloadKey, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    // Clearing first keeps a single player view inside video_layout.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(video);
                } else {
                    drawViewHolder = new DrawVideoAdViewHolder(adView);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View video = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // Uses the icon URL for both the header and the app icon when it exists, and
                    // otherwise shows the SDK's logo bitmap in both.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttDrawFeedAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_head_icon);

                        Glide.with(context)
                                .load(ttDrawFeedAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                                .into(drawViewHolder.img_thumb);
                    }
                    drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                    //构造SpannableString
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // Sizes the logo to 28 by 16 dp, so it matches the text line instead of its
                    // natural size.
                    drawable.setBounds(0, 0, dipToPx(context, 28), dipToPx(context, 16));
                    ImageSpan logoSpan = new ImageSpan(drawable);
                    // The span covers indices 1 to 3, the letters "ad", and replaces them with the
                    // logo. The leading space stays as a gap after the description text.
                    SpannableString logoText = new SpannableString(" ad");
                    logoText.setSpan(logoSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    //追加到目标文本的末尾
                    drawViewHolder.tv_desc.append(logoText);
                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(video);
                    // The SDK duration is in seconds, and the bar uses milliseconds. For example,
                    // 15.2 s gives a max of 15200.
                    int duration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(duration);
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing slides the card to -1000 over 300 ms.
                            drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The detail block slides back only once the card has fully
                                    // reached -1000. A close that is cut short by another
                                    // translation, or by release(), leaves it in place.
                                    if (drawViewHolder != null && drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            }).start();
                        }
                    });

                    drawViewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended; any
                    // other text is shown as given. Both action views get the same text.
                    if (!context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    }
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(drawViewHolder.layout_container_ad);
                    ArrayList<View> creativeViewList = new ArrayList<>();
                    // Both action views and the container are clickable, and no creative views are
                    // registered.
                    clickViewList.add(drawViewHolder.btn_video_ad_action);
                    clickViewList.add(drawViewHolder.tv_video_ad_action);

                    ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                            AdEventTracker.trackClick(adInfo);

                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }

                            AdEventTracker.trackShow(adInfo);
                            AdEventTracker.trackExposure(adInfo);
                            DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);

                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }

                            AdEventTracker.trackVideoError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        // The scene-0 layout has no countdown, so start, pause and resume here
                        // only track play time and forward events.
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                            AdEventTracker.trackPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                            AdEventTracker.trackVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // Same once-per-listener download start and finish reporting as the compact
                    // layout.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeReported;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdEventTracker.trackDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            private boolean finishedReported;

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishedReported) {
                                    AdEventTracker.trackDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        DownloadRecorder.record(adInfo.downloadKey, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                }
                // Both layouts store the inflated root, which getDrawView returns for this source.
                drawView = adView;
            }
            // Reports success at once with a size of 0 by 0, because the view is built locally and
            // the SDK does not render it.
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }

        if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            // gdt likewise reports at once with a size of 0 by 0 once the local view is built.
            drawView = createGdtView(gdtAdData);
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }

        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Listeners go on before render(), because the express SDK sends render success or
            // failure through the listener installed here.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }

                    AdEventTracker.trackClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventTracker.trackShow(adInfo);
                    AdEventTracker.trackExposure(adInfo);
                    DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdEventTracker.trackVideoError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                }

                @Override
                public void onVideoAdPaused() {
                    AdEventTracker.trackPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventTracker.trackVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            // Download-type express ads get the same once-only start and finish reporting.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean activeReported;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            AdEventTracker.trackDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    private boolean finishedReported;

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishedReported) {
                            AdEventTracker.trackDownloadFinish(adInfo);
                            if (adInfo != null) {
                                DownloadRecorder.record(adInfo.downloadKey, adInfo);
                            }
                            finishedReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            // Rendering is asynchronous; the result comes back through onRenderSuccess or
            // onRenderFail above.
            ttExpressAd.render();
            return;
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            if (interactionListener != null) {
                // Success is reported before the SDK listener is set, using the screen width in dp
                // and the height from UIUtils for the current activity. The view comes from a
                // separate getDrawView call for that activity.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }

                    AdEventTracker.trackShow(adInfo);
                    AdEventTracker.trackExposure(adInfo);
                    DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }

                    AdEventTracker.trackClick(adInfo);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");

                    // Scene 1 with a positive videoDuration restarts the countdown from the full
                    // duration on each start, like the gdt and tt paths.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdEventTracker.trackPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Resuming rebuilds the timer only in scene 1 with adInfo present and time
                    // left, continuing from remainingTime.
                    if (scene == 1 && adInfo != null) {
                        if (remainingTime > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            ksViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            countDownTimer.start();
                        }
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventTracker.trackVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // The ks error callback carries no codes, so 403 is sent as both the error
                        // code and the extra code, and the same pair is tracked.
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventTracker.trackVideoError(adInfo.slotId, "ks", 60009, "403:403");
                }
            });
        }

    }

    @Override
    public void setVideoListener(VideoListener listener) {
        // Unlike setInteractionListener, this replaces any earlier listener; callbacks read the
        // field when they fire, so the newest listener gets later events.
        this.videoListener = listener;
    }

    @Override
    public String source() {
        // Returns the source recorded in adInfo, which can differ from getSource(), the string set
        // by the constructor. It returns null when there is no adInfo.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
