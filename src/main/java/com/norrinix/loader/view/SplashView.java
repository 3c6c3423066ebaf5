/*
 * Shows a splash-screen ad inside a caller-supplied container and reports its lifecycle to a
 * SplashViewListener. The nested Builder collects the container, listener, sizes, timeout and icon
 * resource, and build copies them into a new SplashView. create then starts a single request that
 * runs native, normal and splash request policies under a timeout policy. The first policy
 * callback that claims mHasResponse decides the outcome, and the later ones that check the flag
 * return early. The normal path draws the ad itself as an image or a video, with a countdown skip
 * view and an optional cover view. Every ending path that calls release drops the builder,
 * listener wrappers, splash policy and container; create must follow build, because build fills
 * the fields create reads.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.norrinix.AdInfo2;
import com.norrinix.AdLogoLayoutFactory;
import com.norrinix.AdSense;
import com.norrinix.AdTimeoutPolicy;
import com.norrinix.AdErrorReport;
import com.norrinix.CoverStyleInfo;
import com.norrinix.DelayedExecutor;
import com.norrinix.DislikeDialog;
import com.norrinix.DislikeEvent2;
import com.norrinix.EventDispatcher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.QdasInfoCleaner;
import com.norrinix.ReaperBootstrap;
import androidx.annotation.RequiresApi;
import com.norrinix.ScreenUtils;
import com.norrinix.SharedPrefsHelper;
import com.norrinix.SkipPosCalculator;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.AdRequester;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.factory.AdRequestPolicyFactory;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdListenerImpl;
import com.norrinix.loader.listener.NegativeFeedbackInterface;
import com.norrinix.loader.listener.NormalAdListener;
import com.norrinix.loader.listener.NormalAdListenerImpl;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.listener.SplashAdListenerImpl;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashNormalPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SplashWithTimeOutPolicy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Ad view for the splash position. Its state is public and mutable, and it is shared between
 * create, the policy callbacks and the UI runnables those callbacks post.
 */
public class SplashView extends AdView {

    public static final String TAG = "SplashView";

    /**
     * Static, so it is shared by all instances. create sets it to true when a request starts. It
     * is cleared on timeout failure, jump, skip click, splash dismiss or countdown end.
     */
    public static boolean IS_SPLASH = false;

    /**
     * Request timeout copied from the builder. It is logged as milliseconds and passed unchanged
     * to the timeout policy.
     */
    public long timeout;

    /**
     * Host view that receives the ad layout. release sets it to null, so UI work that runs later
     * draws nothing and only the listener calls that sit outside the null check still happen.
     */
    public ViewGroup mContainer;
    public SplashViewListener mListener;

    /**
     * Set only by the timeout policy's failure. After that, show, click, jump and dismiss
     * callbacks are no longer forwarded to mListener.
     */
    public boolean mAdFailed;

    public static final int WHAT_SKIP_TIME = 1;
    /**
     * Main-looper handler, so the skip-view start and the delayed video resume run on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Countdown length in seconds handed to the skip view. It is taken from the video duration,
     * from skipTime, or from getSkipTime on the native path, and release resets it to 0.
     */
    public int mDelayTime = 0;

    /**
     * Shared-preferences key under which build stores the container height in pixels.
     */
    public static String KEY_SPLASH_CONTAINER_HEIGHT = "splash_container_height";

    public Builder mBuilder;
    /**
     * The touch listener records these coordinates, and both a normal click and a cover-view shake
     * pass them to AdInfo.onAdClicked.
     */
    public int downX, downY;
    public int upX, upY;
    /**
     * These values are copied from the Builder in build. They are then handed to the normal and
     * splash policy builders and to the cover view.
     */
    public int adViewWidth;
    public int adViewHeight;
    public int skipTime;
    public int floatIconRes; // 浮层图标资源id
    /**
     * Guard shared by all policy listeners. Nothing in this class resets it, so within one
     * SplashView only one success or failure result is acted on.
     */
    public boolean mHasResponse;   //已经完成了一次合法的广告回调

    /**
     * Private, so instances come only from Builder.build. The builder reference is kept so that
     * release can clear it.
     */
    private SplashView(Context context, Builder builder) {
        super(context);
        mBuilder = builder;
    }

    /**
     * When the skip-test system property is set, this runs only the auto-skip test and requests no
     * ad. Otherwise it builds a listener for each policy and registers the policies. requestAd is
     * called last so that every listener exists before any callback can arrive.
     */
    @Override
    public void create(final Activity activity) {
        super.create(activity);
        // The comparison ignores case, and the property defaults to "false" when it is not set.
        if ("true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.appskiptest", "false"))) {
            testIfAppHasSkip(activity);
            return;
        }

        Logger.d(TAG, "create. start");
        IS_SPLASH = true;
        // The test flags are read once per create. The video test replaces the video URL and
        // duration, and the GIF test forces the URL image load.
        isVideoTest = "true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.video.test", "false"));
        isGifTest = "true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.gif.test", "false"));
        Logger.d(TAG, "create. skipTime: " + skipTime + "s, timeout:" + timeout
                + "ms" + ", isVideoTest: " + isVideoTest + ", isGifTest:" + isGifTest);

        AdRequester adRequester = mReaperApi.getAdRequester(mPosId);
        // The timeout wrapper overrides only onFailed. On failure it marks the ad as failed,
        // notifies the listener once and releases everything.
        SplashWithTimeOutPolicy policy = new SplashWithTimeOutPolicy(new AdListener() {
            @Override
            public void onFailed(String requestId, String error) {
                Logger.d(TAG, "onFailed. " + "requestId:" + requestId
                        + ", errMsg:" + error);
                // IS_SPLASH is cleared before the guard, so a late timeout still ends the splash
                // flag even though its failure is not reported.
                IS_SPLASH = false;
                if (mHasResponse) {
                    Logger.d(TAG, "onFailed, already has response, ignore");
                    return;
                }

                mHasResponse = true;
                mAdFailed = true;
                //开屏超时广告失败回调
                if (mListener != null) {
                    mListener.onSplashAdFailed(error);
                }
                release();
            }
        });

        NativePolicy.Builder nativePolicyBuilder = new NativePolicy.Builder();
        // The native listener renders the first returned ad through a view binder, then adds the
        // same skip and cover views that the normal path uses.
        nativeAdListenerImpl = new NativeAdListenerImpl(new NativeAdListener() {
            @Override
            public void onAdLoadedNative(final List<NativeAdCallBack> nativeAdCallBackList) {
                Logger.d(TAG, "NativePolicy.onAdLoadedNative. "
                        + " nativeAdCallBackList:" + nativeAdCallBackList);

                // The guard runs on the callback thread before posting, so a second result
                // arriving before the UI task runs is still rejected.
                if (mHasResponse) {
                    Logger.d(TAG, "NativePolicy.onAdLoadedNative, already has response, ignore");
                    return;
                }

                mHasResponse = true;

                // All view work is posted to the UI thread, and onSplashAdPresent fires there even
                // when the container has already been released.
                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onSplashAdPresent();
                        }

                        if (mContainer != null) {
                            // 在容器中添加一层FrameLayout承载广告视图
                            FrameLayout parentLayout = new FrameLayout(mContext);
                            parentLayout.setLayoutParams(
                                    new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));

                            // Clearing the container first leaves this ad's FrameLayout as its
                            // only child, replacing anything shown before.
                            mContainer.removeAllViews();
                            mContainer.addView(parentLayout);

                            // Maps the splash native layout's image, video and ad-source ids so
                            // that renderAdView can fill them.
                            NativeViewBinder nativeViewBinder = new NativeViewBinder()
                                    .setLayoutId(R.layout.reaper_layout_splash_view_native)
                                    .setMainImageView(R.id.id_splash_image)
                                    .setVideoView(R.id.id_video_layout)
                                    .setAdSourceView(R.id.layout_ad_source_view);

                            // 取第一个广告
                            NativeAdCallBack nativeAdCallBack = nativeAdCallBackList.get(0);
                            // Only the first entry is rendered; any further ads in the list are
                            // ignored.
                            AdInfo adInfo = (AdInfo)nativeAdCallBack.getAdInfo();
                            AdSense adSense = adInfo.getAdSense();
                            CoverStyleInfo coverStyleInfo = adSense.getCoverStyleInfo();
                            // 广点通logo显示在右下角
                            FrameLayout.LayoutParams layoutParams = AdLogoLayoutFactory.createLayoutParams(mContext);
                            // Places the platform ad logo in the bottom-right corner with a 5 dp
                            // margin on each of those two sides.
                            layoutParams.gravity= Gravity.BOTTOM| Gravity.RIGHT;
                            layoutParams.bottomMargin = ScreenUtils.dp2px(mContext, 5.0f);
                            layoutParams.rightMargin = ScreenUtils.dp2px(mContext, 5.0f);
                            nativeViewBinder.setGdtAdLogoParams(layoutParams);

                            // When a cover style is shown, this flag call is made with false
                            // before rendering.
                            if (coverStyleInfo != null && coverStyleInfo.isShow()) {
                                nativeAdCallBack.setGoneReaperAdFlagWithGdtAd(false);
                            }
                            // renderAdView may return null. In that case nothing is added to
                            // parentLayout, but the skip view and cover view below are still
                            // attached to it.
                            View adView = nativeAdCallBack.renderAdView(mContext, nativeViewBinder, null);
                            // add view to container
                            if (null != adView) {
                                parentLayout.addView(adView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                            }

                            // True only when the ad name equals this fixed string and the content
                            // type is 4. onNativeAdClick reads it to decide whether to resume the
                            // video.
                            isGdtVideoAd = "guangdiantong".equals(
                                    nativeAdCallBack.getAdInfo().getAdName()) &&
                                    nativeAdCallBack.getAdInfo().getContentType() == 4;

                            // Action type 2 selects the policy variant that createReaperSplashView
                            // names isClickDownType.
                            AdTimeoutPolicy adTimeoutPolicy = adSense
                                    .getAdTimeoutPolicy(adInfo.getActionType() == 2);

                            // An empty position string is passed on when no timeout policy exists.
                            String skipViewPos = adTimeoutPolicy != null ? adTimeoutPolicy
                                    .getSkipViewPosition() : "";

                            ReaperSplashManager.getInstance()
                                    .checkSplashViewValid(activity, mSplashPolicy, skipViewPos, adInfo);

                            // Must be set before setSkipView, because setCountNum reads
                            // mDelayTime. On the native path the countdown is skipTime seconds.
                            mDelayTime = getSkipTime();
                            View skipView = setSkipView(activity, adInfo, adTimeoutPolicy, parentLayout);

                            // The cover view is added after the skip view, so bindView receives
                            // the skip view it must work with.
                            setSplashCoverView(mContext, coverStyleInfo, skipView, parentLayout, adInfo, adView);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String requestId, String error) {
                Logger.d(TAG, "NativePolicy." +
                        "onFailed. requestId:" + requestId
                        + ", errMsg:" + error);
                if (mHasResponse) {
                    Logger.d(TAG, "NativePolicy onFailed, already has response, ignore");
                    return;
                }

                mHasResponse = true;

                //信息流广告失败回调
                if (mListener != null) {
                    mListener.onSplashAdFailed(error);
                }
            }

            @Override
            public void onNativeAdClick(final NativeAdCallBack nativeAdCallBack) {
                // Click forwarding is suppressed once the timeout has failed. The video resume
                // below runs regardless of that.
                Logger.d(TAG, "NativePolicy.onNativeAdClick. isAdFailed: " + mAdFailed);

                //信息流广告点击回调
                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdClick();
                }
                // 广点通视频广告点击后延迟恢复播放
                if (isGdtVideoAd && SplashView.this.mHandler != null) {
                    SplashView.this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (nativeAdCallBack != null) {
                                    nativeAdCallBack.resumeVideo();
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                Logger.d(TAG, "NativePolicy.onNativeAdDismiss. isAdFailed: " + mAdFailed);

                //信息流广告关闭回调, 20秒后若activity已销毁则释放
                ThreadUtils.postDelayed(new ThreadUtils.UiTask() {
                    @Override
                    public void run() {
                        if (activity != null && activity.isDestroyed()) {
                            release();
                        }
                    }
                }, 20 * 1000);
            }

            @Override
            public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                Logger.d(TAG, "NativePolicy.onNativeAdShow. isAdFailed: " + mAdFailed);

                //信息流广告露出回调
                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdShow();
                }
            }
        });

        nativePolicyBuilder.setListener(nativeAdListenerImpl);

        // The normal policy receives the same width, height and float icon as the splash policy.
        SplashNormalPolicy.Builder normalPolicyBuilder = new SplashNormalPolicy.Builder();

        normalPolicyBuilder.setViewWidth(adViewWidth);
        normalPolicyBuilder.setViewHeight(adViewHeight);
        normalPolicyBuilder.setFloatIconRes(floatIconRes);

        // The normal listener claims the response and then draws the ad itself on the UI thread
        // through createReaperSplashView.
        normalAdListenerImpl = new NormalAdListenerImpl(new NormalAdListener() {
            @Override
            public void onFailed(String requestId, String error) {
                Logger.d(TAG, "NormalPolicy." +
                        "onFailed. requestId:" + requestId
                        + ", errMsg:" + error);
                if (mHasResponse) {
                    Logger.d(TAG, "NormalAdListener onFailed, already has response, ignore");
                    return;
                }

                mHasResponse = true;
                //普通广告回调
                if (mListener != null) {
                    mListener.onSplashAdFailed(error);
                }
            }

            @Override
            public void onSuccess(String requestId, final List<AdInfo> adInfos) {
                Logger.d(TAG, "NormalPolicy." +
                        "onSuccess. requestId:" + requestId + ", adInfos:" + adInfos);
                if (mHasResponse) {
                    Logger.d(TAG, "NormalAdListener onSuccess, already has response, ignore");
                    return;
                }

                mHasResponse = true;

                //普通广告回调
                ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                    @Override
                    public void run() {
                        //处理开屏广告逻辑
                        createReaperSplashView(activity, adInfos);
                    }
                });
            }
        });
        normalPolicyBuilder.setListener(normalAdListenerImpl);

        // 开屏策略
        SplashPolicy.Builder builder = AdRequestPolicyFactory.createSplashPolicyBuilder();
        builder.setViewWidth(adViewWidth);
        builder.setViewHeight(adViewHeight);
        builder.setFloatIconRes(floatIconRes);
        builder.setAdContainer(mContainer);
        splashAdListenerImpl = new SplashAdListenerImpl(new SplashAdListener() {
            @Override
            public void onAdInfo(JSONObject adInfo) {
                Logger.d(TAG, "SplashPolicy.onAdInfo. adInfo: " + adInfo);
                if (mListener != null) {
                    if (mHasResponse) {
                        Logger.d(TAG, "SplashAdListener onAdInfo, already has response, ignore");
                        return;
                    }

                    mHasResponse = true;

                    mListener.onAdInfo(adInfo);
                }
            }

            @Override
            public void onFailed(String reqId, String errMsg) {
                Logger.d(TAG, "SplashPolicy.onFailed. errMsg: "
                        + errMsg);
                if (mHasResponse) {
                    Logger.d(TAG, "SplashAdListener onFailed, already has response, ignore");
                    return;
                }

                mHasResponse = true;

                if (mListener != null) {
                    mListener.onSplashAdFailed(errMsg);
                }
            }

            @Override
            public void onSplashAdShow() {
                Logger.d(TAG, "SplashPolicy.onSplashAdShow. isAdFailed: " + mAdFailed);

                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdShow();
                }
            }

            @Override
            public void onSplashAdClick() {
                Logger.d(TAG, "SplashPolicy.onSplashAdClick. isAdFailed: " + mAdFailed);
                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdClick();
                }
            }

            @Override
            public void onJumpClicked() {
                // A jump click clears the flag, forwards the jump unless the ad failed, and
                // releases immediately.
                IS_SPLASH = false;
                Logger.d(TAG, "SplashPolicy.onJumpClicked. isAdFailed: " + mAdFailed);

                //点击了立即跳过
                if (mListener != null && !mAdFailed) {
                    mListener.onJumpClicked();
                }
                release();
            }

            @Override
            public void onSplashAdDismiss() {
                // Forwarding and release are delayed by 200 ms on the UI thread. The failure check
                // runs when the task fires, not when dismiss arrives.
                IS_SPLASH = false;
                Logger.d(TAG, "SplashPolicy.onSplashAdDismiss. isAdFailed: " + mAdFailed);
                // 延迟200ms执行
                ThreadUtils.postDelayed(new ThreadUtils.UiTask() {
                    @Override
                    public void run() {
                        //自动关闭消失，回调此方法
                        if (mListener != null && !mAdFailed) {
                            mListener.onSplashAdDismiss();
                        }
                        release();
                    }
                }, 200);
            }

            @Override
            public void onSplashAdPresent() {
                Logger.d(TAG, "SplashPolicy.onAdPresent. isAdFailed: " + mAdFailed);

                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdPresent();
                }
            }
        });
        builder.setListener(splashAdListenerImpl);

        //添加所有用到的广告请求策略
        nativePolicy = nativePolicyBuilder.build();
        // The policies are registered in the order native, normal, splash under the one timeout
        // policy.
        policy.addRequestPolicy(nativePolicy);
        policy.addRequestPolicy(normalPolicyBuilder.build());

        // The built splash policy is kept so that release can call releaseView and
        // checkSplashViewValid can receive it.
        mSplashPolicy = (SplashPolicy) builder.setSkipTime(skipTime).build();
        policy.addRequestPolicy(mSplashPolicy);
        // The timeout applies to the whole combined request, not to each policy separately.
        policy.setTimeOut(timeout);

        adRequester.setAdRequestPolicy(policy);
        adRequester.requestAd(activity, 1);
    }

    /**
     * Draws a normal ad. It inflates the splash layout, wires touch, click, feedback and mute
     * handling, then shows either the image or the video depending on whether a video URL exists.
     * Finally it adds the skip countdown and the optional cover view.
     */
    private void createReaperSplashView(final Activity activity, List<AdInfo> adInfos) {
        Logger.d(TAG, "createReaperSplashView. start");
        // With no activity, nothing is drawn and no failure is reported, even though the response
        // has already been claimed.
        if (activity == null) {
            Logger.d(TAG, "createReaperSplashView. mActivity is null");
            return;
        }

        // For a null or empty list this reports a failure to the listener and returns. Because
        // mHasResponse is already true, no other policy can report afterwards either.
        if (adInfos == null || adInfos.isEmpty()) {
            Logger.d(TAG, "createReaperSplashView. adInfo is empty");
            if (mListener != null) {
                mListener.onSplashAdFailed("adInfo is empty");
            }
            return;
        }

        // Only the first ad in the list is shown.
        final AdInfo adInfo = adInfos.get(0);
        Logger.d(TAG, "createReaperSplashView. " + adInfo.toString());

        // Action type 2 selects the click-download timeout policy. A null policy later becomes an
        // empty skip position and is passed to SkipPosCalculator as null.
        boolean isClickDownType = adInfo.getActionType() == 2;
        AdSense adSense = adInfo.getAdSense();
        AdTimeoutPolicy adTimeoutPolicy = adSense.getAdTimeoutPolicy(isClickDownType);

        String skipViewPos = adTimeoutPolicy != null ? adTimeoutPolicy
                .getSkipViewPosition() : "";

        ReaperSplashManager.getInstance().checkSplashViewValid(activity, mSplashPolicy, skipViewPos, adInfo);

        // The layout is inflated without a parent. Its layout params come from parentLayout when
        // the view is added.
        final View view = LayoutInflater.from(mContext).inflate(
                R.layout.reaper_layout_splash_view, null, false);
        // Returns false so the click listener still receives the gesture. The recorded down and up
        // points travel with the click report.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                }
                return false;
            }
        });

        // Clicks are forwarded without checking mAdFailed, and the ad's own click handling
        // receives the last recorded touch points.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    Logger.d(TAG, "createReaperSplashView. onSplashAdClick");
                    mListener.onSplashAdClick();
                }
                adInfo.onAdClicked(null, view, downX, downY, upX, upY);
            }
        });

        // The ad-source view shows the ad's origin. Its negative-feedback hook opens a dislike
        // dialog, and a chosen reason is dispatched as a DislikeEvent2 built from the ad's params.
        adSourceView = view.findViewById(R.id
                .layout_ad_source_view);
        adSourceView.inflate(adInfo);
        adSourceView.setNegativeFeedbackInterface(new NegativeFeedbackInterface() {
            @Override
            public void negativeFeedback() {
                if(activity != null) {
                    Logger.d(TAG, "checkNeedCreateCallback negativeFeedback showDislikeDialog");
                    new DislikeDialog(activity, DislikeDialog.getDefaultDislikeItems(),
                            new DislikeDialog.DislikeClickListener() {
                                @Override
                                public void click(DislikeDialog.DislikeItem dislikeItem) {
                                    Logger.d(TAG, "checkNeedCreateCallback negativeFeedback showDislikeDialog click: " + dislikeItem.getReason());

                                    AdInfo2 clickAdInfo = new AdInfo2(adInfo.getParams());
                                    EventDispatcher.getInstance().dispatch(activity, new DislikeEvent2(clickAdInfo,
                                            dislikeItem.getReason()));
                                }
                            }).show();
                } else {
                    Logger.d(TAG, "checkNeedCreateCallback negativeFeedback rootActivity is null, can not show dialog");

                }
            }
        });

        // The mute button changes playback volume only after onPrepared has stored mMediaPlayer.
        // Earlier clicks just flip isMute, which onPrepared then applies.
        final ImageView muteBtn = view.findViewById(R.id.id_mute_btn);
        muteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "createReaperSplashView. click mute button, isMute = " + isMute);
                // The flag, the player volume and the icon change here. isMute starts as true, so
                // the first click switches to the ring icon.
                isMute = !isMute;
                applyMute();
                if (isMute) {
                    muteBtn.setImageResource(R.drawable.reaper_ic_qs_mute_mode);
                } else {
                    muteBtn.setImageResource(R.drawable.reaper_ic_qs_ring_mode);
                }
            }
        });

        // parentLayout is created even with no container, so the skip and cover views below attach
        // to a layout that is never shown.
        FrameLayout parentLayout = new FrameLayout(mContext);
        parentLayout.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(parentLayout);

            ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
            if (layoutParams != null) {
                Logger.d(TAG, "createReaperSplashView. container layout params: width = "
                        + layoutParams.width + ", height = " + layoutParams.height);
            } else {
                Logger.d(TAG, "createReaperSplashView. container layout params is null.");
            }

            // The inflated view is added after the container has been cleared, so it sits inside
            // the new FrameLayout as its first child.
            parentLayout.addView(view);

            ImageView imageView = view.findViewById(R.id.id_splash_image);
            videoPlayer = view.findViewById(R.id.id_video_player);

            View videoLayout = view.findViewById(R.id.id_video_layout);

            String videoUrl = adInfo.getVideoUrl();
            // The countdown follows the video duration. The video test forces 180 seconds and a
            // fixed URL.
            mDelayTime = adInfo.getVideoDuration();
            if (isVideoTest) {
                mDelayTime = 180;
                videoUrl = "http://video.example/splash/test.mp4";
            }

            Logger.d(TAG, "createReaperSplashView. videoUrl: " + videoUrl);

            // Present is reported before any media loads. Show is reported later, from the image
            // or video callbacks.
            if (mListener != null) {
                mListener.onSplashAdPresent();
            }

            // With no video URL, the image path is used and the countdown falls back to skipTime
            // seconds, 5 by default.
            if (TextUtils.isEmpty(videoUrl)) {
                mDelayTime = skipTime;
                imageView.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                showImageView(adInfo, imageView);
            } else {
                imageView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);

                showVideoPlayer(adInfo, videoUrl);
            }
        } else {
            Logger.d(TAG, "createReaperSplashView. mContainer is null");
        }

        // The skip view is set up even when the container was null, and it then hosts the
        // countdown whose end calls release.
        View skipView = setSkipView(activity, adInfo, adTimeoutPolicy, parentLayout);

        setSplashCoverView(activity, adSense.getCoverStyleInfo(), skipView, parentLayout, adInfo, view);
    }

    /**
     * Merges the timeout policy with the ad's own skip position, size and countdown flag, then
     * builds a skip group for the activity. After 100 ms it shows the group and starts counting
     * down from mDelayTime. A null group means no countdown and a null return.
     */
    private View setSkipView(final Activity activity, final AdInfo adInfo, AdTimeoutPolicy adTimeoutPolicy,
                             View viewGroup) {
        String skipBtnPos = SkipPosCalculator.getSkipBtnPos(adTimeoutPolicy, adInfo.getSkipBtnPos());
        String skipBtnSize = SkipPosCalculator.getSkipBtnSize(adTimeoutPolicy, adInfo.getSkipBtnSize());
        boolean showSkipBtn = SkipPosCalculator.getSkipCountDown(adTimeoutPolicy, adInfo.getSkipCountDown());

        splashSkipViewGroup = SplashSkipViewGroup.
                get(activity, skipBtnPos, skipBtnSize);

        if (splashSkipViewGroup != null) {
            splashSkipViewGroup.initParams(adInfo, showSkipBtn);
            splashSkipViewGroup.setContainerViewParams(viewGroup);
            splashSkipViewGroup.setSkipViewClickListener(new SplashSkipViewGroup.SkipViewClickListener() {
                @Override
                public void onSkipViewClicked() {
                    IS_SPLASH = false;
                    if (null != mListener) {
                        Logger.d(TAG, "createReaperSplashView. click skip view, onJumpClicked");
                        mListener.onJumpClicked();
                    }
                    release();
                }
            });
            // Reads mDelayTime, so every caller sets it before calling this method.
            splashSkipViewGroup.setCountNum(mDelayTime);

            // The 100 ms delay lets the layout settle before the skip view appears and counting
            // begins.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashSkipViewGroup.setSkipViewVisible(true);
                    splashSkipViewGroup.beginCountDown(new SplashSkipViewGroup.SkipCountDownListener() {
                        @Override
                        public void onAdTimeOver() {
                            IS_SPLASH = false;
                            // Shares mDismissReported with video completion, so onSplashAdDismiss
                            // is delivered at most once. release still runs on every countdown
                            // end.
                            if (mListener != null && !mDismissReported) {
                                mDismissReported = true;
                                mListener.onSplashAdDismiss();
                            }
                            release();
                        }
                    });

                }
            }, 100);
        }
        return splashSkipViewGroup;
    }

    /**
     * Adds a cover view over the ad when the cover style says to show it. A shake on that view is
     * treated as an ad click, using the same listener call and the recorded touch points.
     */
    private void setSplashCoverView(Context context, CoverStyleInfo coverStyleInfo, View skipView,
                                    ViewGroup parentLayout, final AdInfo adInfo, final View adView) {
        boolean isDebug = Device.getSystemProperty("debug.reaper.open_style_shake",
                "false").equals("true");
        // The debug property replaces the server's cover style with fixed values so the cover can
        // be tried without one.
        if (isDebug) {
            coverStyleInfo = new CoverStyleInfo();
            coverStyleInfo.value = "1.2";
            coverStyleInfo.type = "4";
            coverStyleInfo.state = "SHOW";
        }

        if (coverStyleInfo != null && coverStyleInfo.isShow()) {
            SplashCoverView ssv = new SplashCoverView(context);
            // The cover view is told the configured ad height, not the measured container height.
            ssv.setAdContainerHeight(adViewHeight);
            ssv.bindView(parentLayout, skipView, coverStyleInfo);
            parentLayout.addView(ssv);
            ssv.setSplashCoverViewShakeListener(new SplashCoverView.SplashCoverViewShakeListener() {
                @Override
                public void shaking() {
                    Logger.d(TAG, "setSplashCoverView. shaking to onSplashAdClick");
                    if (mListener != null) {
                        mListener.onSplashAdClick();
                    }
                    adInfo.onAdClicked(null, adView, downX, downY, upX, upY);
                }
            });
        }
    }

    /**
     * Holds the most recently built skip group. The delayed countdown runnable reads it when it
     * fires.
     */
    public SplashSkipViewGroup splashSkipViewGroup;

    public VideoView videoPlayer;
    /**
     * Captured in onPrepared. It stays null until the video is ready, and applyMute does nothing
     * while it is null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set by whichever of video completion or countdown end reports dismiss first, so the other
     * does not report it again.
     */
    private boolean mDismissReported;
    /**
     * Starts true, so the video begins silent and the first button click unmutes it.
     */
    public boolean isMute = true;
    public boolean isVideoTest;
    public boolean isGdtVideoAd; //是否广点通视频广告

    public boolean isGifTest;

    public AdSourceView adSourceView;

    /**
     * Loads the image with Glide. The cached file is used when it exists, otherwise the ad's URL.
     * On failure the listener gets onSplashAdFailed; on success it gets onSplashAdShow and the ad
     * records a show. Both callbacks return false, so Glide still updates the target itself.
     */
    private void showImageView(final AdInfo adInfo, final ImageView imageView) {
        Logger.d(TAG, "showImageView. " + adInfo);
        File mImageFile = adInfo.getImgFile();

        RequestListener<Drawable> imageLoadRequestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                Logger.d(TAG, "load image failed when show image view.");
                if (mListener != null) {
                    mListener.onSplashAdFailed("resource load fail!");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Logger.d(TAG, "load image success when show image view.");

                if (mListener != null) {
                    mListener.onSplashAdShow();
                }
                adInfo.onAdShow(imageView);
                return false;
            }
        };

        // The URL is used when the GIF test is on or no readable local file exists. Otherwise the
        // local file is loaded.
        if (isGifTest || (mImageFile == null || !mImageFile.exists())) {
            String imgUrl = adInfo.getImgUrl();
            if (isGifTest) {
                imgUrl = "http://img.zcool.cn/community/01af3f59a55246a801211d2538f0f8.gif";
            }
            Logger.d(TAG, "showImageView. load image from url: " + imgUrl);
            Glide.with(mContext).load(imgUrl)
                 .listener(imageLoadRequestListener)
                 .into(imageView);
        } else {
            Logger.d(TAG, "showImageView. imageFile is not null and exists.");

            Glide.with(mContext).load(mImageFile)
                 .listener(imageLoadRequestListener)
                 .into(imageView);
        }
    }

    /**
     * Plays the video from its URL. When prepared, the current mute state is applied before
     * playback starts, and the show is reported. Completion reports dismiss at most once but does
     * not call release.
     */
    private void showVideoPlayer(final AdInfo adInfo, String videoUrl) {
        Logger.d(TAG, "showVideoPlayer. " + adInfo);

        videoPlayer.setVideoURI(Uri.parse(videoUrl));
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Logger.d(TAG, "showVideoPlayer. onPrepared");

                mMediaPlayer = mediaPlayer;
                applyMute();
                mediaPlayer.start();
                adInfo.onAdShow(videoPlayer);

                if (mListener != null) {
                    mListener.onSplashAdShow();
                }
            }
        });
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Logger.d(TAG, "showVideoPlayer. onCompletion");
                //播放完成
                if (mListener != null && !mDismissReported) {
                    mDismissReported = true;
                    mListener.onSplashAdDismiss();
                }
            }
        });
    }

    /**
     * Returns the skip time copied from the builder. The native path uses it as its countdown
     * length.
     */
    public int getSkipTime() {
        return skipTime;
    }

    /**
     * Uses volume 0 when muted and full volume otherwise, on both channels. It does nothing before
     * the player is prepared.
     */
    private void applyMute() {
        if (mMediaPlayer != null) {
            float volume = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Releases the builder, the three listener wrappers and the splash policy's views, then clears
     * the container and countdown. Each field is set to null after its release, so a repeated call
     * finds nothing left to release.
     */
    private void release() {
        Logger.d(TAG, "release SplashView");
        if (null != mBuilder) {
            mBuilder.release();
            mBuilder = null;
        }
        // 释放内部内存占用
        if (null != nativeAdListenerImpl) {
            nativeAdListenerImpl.release();
            nativeAdListenerImpl = null;
        }
        if (null != normalAdListenerImpl) {
            normalAdListenerImpl.release();
            normalAdListenerImpl = null;
        }
        if (null != splashAdListenerImpl) {
            splashAdListenerImpl.release();
            splashAdListenerImpl = null;
        }
        if (null != mSplashPolicy) {
            //立即释放当前请求链上用到的View对象
            mSplashPolicy.releaseView();
            mSplashPolicy = null;
        }

        mContainer = null;
        mDelayTime = 0;
    }

    /**
     * Polls on DelayedExecutor every 500 ms, 14 times, about 7 seconds. A null activity, a
     * finishing activity or lost window focus counts as a skip, and the loop stops. The elapsed
     * time uses integer seconds, so 3.7 s is logged as 3. An interrupt is printed and polling
     * continues.
     */
    private void testIfAppHasSkip(final Activity activity) {
        Logger.i(TAG, "testIfAppHasSkip()");
        //Activity 每 0.5 秒，检查一次
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // 检查是否超过7s 自动跳过
                boolean detectedSkip = false;
                // Seven seconds is the full polling window of 14 × 500 ms, reported when no skip
                // is seen.
                long totalTime = 7;
                for (int i = 0; i < 14; i++) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (activity == null || activity.isFinishing() || !activity.hasWindowFocus()) {
                        detectedSkip = true;
                        totalTime = (System.currentTimeMillis() - startTime) / 1000;
                        Logger.i(TAG, "Splash Activity has finish time = " + totalTime);
                        break;
                    }  else {
                        Logger.i(TAG, "Splash Activity still alive...");
                    }
                }

                logTestResult(detectedSkip, totalTime);
            }
        });
    }

    /**
     * Chooses the result message and shows it as a toast. On the UI thread it also reports the
     * message to the listener as a failure. It then sends an error report whose JSON body repeats
     * the message under MainInfo. Any Throwable, including a JSON error, is caught and printed.
     */
    private void logTestResult(boolean detectedSkip, long time) {
        try {
            String msg = "未检测到应用开屏会自动跳过, 测试时间 " + time + "秒";
            if (detectedSkip) {
                msg = "检测到应用开屏会自动跳过，请反馈给开发确认, 测试时间 " + time + "秒";
            }

            Logger.i(TAG, msg);
            final String finalTestResult = msg;
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                @Override
                public void run() {
                    Toast.makeText(mContext, finalTestResult, Toast.LENGTH_LONG).show();
                    if (mListener != null) {
                        mListener.onSplashAdFailed(finalTestResult);
                    }
                }
            });

            AdErrorReport adErrorReport = new AdErrorReport();
            adErrorReport.setPosId(mPosId);
            // Appending the current time makes each test report's request id distinct.
            adErrorReport.setRequestId("开屏自动跳过测试" + System.currentTimeMillis());
            adErrorReport.setError("1000100", finalTestResult);

            JSONObject result = new JSONObject();
            JSONObject mainInfo = new JSONObject();
            mainInfo.put("ErrCode", "1000100");
            mainInfo.put("ErrMsg", finalTestResult);
            mainInfo.put("Source", "开屏测试");
            mainInfo.put("AdType", "开屏测试");
            mainInfo.put("Suggest", finalTestResult);
            result.put("MainInfo", mainInfo);


            QdasInfoCleaner.report(mContext, adErrorReport, result.toString());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // native策略
    public NativePolicy nativePolicy;
    // 开屏策略
    public SplashPolicy mSplashPolicy;

    /**
     * The listener wrappers are kept here so that release can call release on each one and drop
     * it.
     */
    public NativeAdListenerImpl nativeAdListenerImpl;
    public NormalAdListenerImpl normalAdListenerImpl;
    public SplashAdListenerImpl splashAdListenerImpl;

    /**
     * Collects the splash settings and creates the SplashView. build must be called once, and the
     * builder clears its own references after the first layout pass or when the view releases it.
     */
    public static class Builder extends AdView.Builder {
        /**
         * The default countdown length is 5 seconds.
         */
        public static final int DEFAULT_SKIP_TIME = 5;

        /**
         * Set at the end of build. tryRelease waits for it so that the fields build copies are not
         * cleared first.
         */
        public boolean isBuild;
        public ViewGroup container;
        public SplashViewListener listener;
        public int skipTime = DEFAULT_SKIP_TIME;
        public long timeout;
        public int adViewWidth;
        public int adViewHeight;
        public int floatIconRes; // 浮层图标资源id

        public Builder(Context context) {
            super(context);
        }

        /**
         * Clears the context, container and numeric settings. It runs from SplashView.release or
         * from tryRelease after the first layout pass.
         */
        private void release() {
            Logger.d(TAG, "release Builder.");
            context = null;
            container = null;
            skipTime = 0;
            timeout = 0;
            floatIconRes = 0;
        }

        /**
         * Retries every 1000 ms until build has finished, then clears the builder. If build never
         * completes, it keeps rescheduling.
         */
        private void tryRelease() {
            if (isBuild) {
                release();
            } else {
                DelayedExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryRelease();
                    }
                }, 1000);
            }
        }

        /**
         * Requires a container and a listener. It warns when the container is not visible and
         * registers a one-shot layout listener that stores the container height and then releases
         * the builder. Finally it creates the view, runs the base build, binds the activity and
         * container, and copies the settings into the view.
         */
        public SplashView build(final Activity activity) {
            Preconditions.checkNotNull(container, "必须设置container");
            if (container.getVisibility() != View.VISIBLE) {
                Logger.i(TAG, "开屏广告容器不可见，广点通不会返回广告，请修改代码确保开屏广告容器可见。");
            }
            try {
                // 布局完成后记录容器尺寸
                container.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            @RequiresApi(api = 16)
                            public void onGlobalLayout() {
                                try {
                                    int widthPx = container.getWidth();
                                    int heightPx = container.getHeight();
                                    int widthDp = ScreenUtils.px2dp(context, widthPx);
                                    int heightDp = ScreenUtils.px2dp(context, heightPx);
                                    int screenWidthDp = ScreenUtils.getScreenWidthDp(context);
                                    int screenHeightDp = ScreenUtils.getScreenHeightDp(context);
                                    // Integer percentage of screen height. For example, 640 dp on
                                    // an 800 dp screen gives 640 × 100 / 800 = 80. A zero screen
                                    // height throws here, and the catch below handles it.
                                    int rate = heightDp * 100 / screenHeightDp;

                                    Logger.i(TAG, "build. screenWidth:" + screenWidthDp +
                                            "dp, screenHeight:" + screenHeightDp +
                                            "dp, heightRate:" + rate + "%"
                                            + ", widthDp:" + widthDp + ", heightDp:" + heightDp
                                            + ", widthPx:" + widthPx + ", heightPx:" + heightPx);
                                    // Removing the listener makes this run once. An exception
                                    // thrown earlier in the try skips the removal, but tryRelease
                                    // still runs after the catch.
                                    container.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                    SharedPrefsHelper.putInt(context, KEY_SPLASH_CONTAINER_HEIGHT,
                                            heightPx);
                                } catch (Throwable e) {
                                    Logger.i(TAG, "removeOnGlobalLayoutListener error. exception: " + e.getMessage());
                                }
                                // 这里进行一些资源的清除
                                tryRelease();
                            }
                        }
                );
            } catch (Throwable e) {
                Logger.i(TAG, "addOnGlobalLayoutListener error. exception: " + e.getMessage());
            }

            Preconditions.checkNotNull(listener, "必须设置listener");

            Logger.d(TAG, "build. adWidth:" + adViewWidth + "px, adHeight:" + adViewHeight + "px, activity:"
                    + activity.getClass().getName());

            // The context is read here before any release can clear it, and the new view keeps
            // this builder for its own release.
            SplashView splashView = new SplashView(context, this);
            super.build(splashView);

            ReaperBootstrap.getInstance(context).bind(activity, container);

            splashView.mContainer = container;
            splashView.mListener = listener;
            splashView.skipTime = skipTime;
            splashView.timeout = timeout;
            splashView.adViewWidth = adViewWidth;
            splashView.adViewHeight = adViewHeight;
            splashView.floatIconRes = floatIconRes;
            // Marking the builder as built last means tryRelease cannot clear it while the fields
            // above are being copied.
            isBuild = true;
            return splashView;
        }

        public void setContainer(ViewGroup container) {
            // The container is checked for null here and again in build.
            Preconditions.checkNotNull(container, "container不能为null");
            this.container = container;
        }

        public void setListener(SplashViewListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
        }

        @Deprecated
        public void setSkipTime(int skipTime) {
            // 保留接口兼容，始终使用默认跳过时间
            this.skipTime = DEFAULT_SKIP_TIME;
        }

        public void setTimeout(long timeout) {
            // The timeout must be positive. It is treated as milliseconds by the timeout policy in
            // create.
            Preconditions.checkArgument(timeout > 0, "timeout必须大于0");
            this.timeout = timeout;
        }

        public void setAdViewHeight(int adViewHeight) {
            // Pixel height passed to the policies and to the cover view as its container height.
            this.adViewHeight = adViewHeight;
        }

        public void setAdViewWidth(int adViewWidth) {
            this.adViewWidth = adViewWidth;
        }

        public void setFloatIconRes(int floatIconRes) {
            this.floatIconRes = floatIconRes;
        }
    }
}
