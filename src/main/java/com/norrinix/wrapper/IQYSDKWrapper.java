package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdRenderEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.DelayedExecutor;
import com.norrinix.ErrorCodeMapper;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ScreenUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.BannerPolicy;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.IQyNativeAd;

import java.util.Map;

/**
 * wrapper爱奇艺SDK.
 */

public class IQYSDKWrapper {

    private Context context;

    private static String getLogTag() {
        return IQYSDKWrapper.class.getSimpleName();
    }

    /**
     * Adapts the SDK's native and banner callbacks to this library's listeners and tracking
     * events. Every listener call in this class goes through the UI thread.
     */
    private class AdRequester2 extends RequestSDKWrapper.AsyncAdRequester {

        private void checkNeedUnlockKeyguard(AdInfo2 info) {
        }

        /**
         * One instance per native ad. All events are ignored when the SDK passes a null ad.
         */
        private class NativeAdInteractionListener implements IQyNativeAd.IQyNativeAdInteractionListener {
            private final NativeAdListener listener;
            private final SimpleNativeAdCallBack callback;
            private final IQyNativeAd nativeAd;
            private final AdRequester2 requester;
            private final AdInfo2 adInfo;

            /**
             * The tasks below call listener without a null check. Each is posted only after the
             * interaction method has checked it.
             */
            private class ButtonClickTask implements ThreadUtils.UiTask {

                private final NativeAdInteractionListener parent;

                ButtonClickTask(NativeAdInteractionListener parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    parent.listener.onNativeAdClick(parent.callback);
                    Logger.d(getLogTag(), "reaper_callback onAdClicked. uuid: " + parent.adInfo.getUuid());
                }
            }

            private class AdClickTask implements ThreadUtils.UiTask {

                private final NativeAdInteractionListener parent;

                AdClickTask(NativeAdInteractionListener parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    parent.listener.onNativeAdClick(parent.callback);
                    Logger.d(getLogTag(), "reaper_callback onAdClicked. uuid: " + parent.adInfo.getUuid());
                }
            }

            private class AdShowTask implements ThreadUtils.UiTask {
                private final NativeAdInteractionListener parent;

                AdShowTask(NativeAdInteractionListener parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    parent.listener.onNativeAdShow(parent.callback);
                    Logger.d(getLogTag(), "reaper_callback onAdShow. uuid: " + parent.adInfo.getUuid());
                }
            }

            private class AdCloseTask implements ThreadUtils.UiTask {
                private final NativeAdInteractionListener parent;

                AdCloseTask(NativeAdInteractionListener parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    parent.listener.onNativeAdDismiss(parent.callback);
                    Logger.d(getLogTag(), "reaper_callback onAdClose. uuid: " + parent.adInfo.getUuid());
                }
            }

            private NativeAdInteractionListener(AdRequester2 requester, NativeAdListener listener,
                                                SimpleNativeAdCallBack callback, AdInfo2 adInfo, IQyNativeAd nativeAd) {
                this.requester = requester;
                this.listener = listener;
                this.callback = callback;
                this.adInfo = adInfo;
                this.nativeAd = nativeAd;
            }

            @Override
            public void onAdButtonClick(View view, IQyNativeAd def) {
                // A null ad from the SDK skips logging, the listener and the click event. The
                // keyguard check below still runs for it.
                if (def != null) {
                    Logger.d(getLogTag(), "onAdButtonClick Title: " + def.getTitle());

                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new ButtonClickTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                                + adInfo.getUuid());
                    }

                    // Button clicks and body clicks both call onNativeAdClick and both dispatch a
                    // click event of type 1.
                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventDispatcher.getInstance().dispatch(context, event);

                }
                requester.checkNeedUnlockKeyguard(adInfo);
            }

            @Override
            public void onAdClicked(View view, IQyNativeAd def) {
                if (def != null) {
                    Logger.d(getLogTag(), "onAdClicked Title: " + def.getTitle());

                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new AdClickTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                                + adInfo.getUuid());
                    }

                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventDispatcher.getInstance().dispatch(context, event);

                }
                requester.checkNeedUnlockKeyguard(adInfo);
            }

            @Override
            public void onAdClose(IQyNativeAd def) {
                if (def != null) {
                    Logger.d(getLogTag(), "onAdClose Title: " + nativeAd.getTitle());

                    if (listener != null) {
                        // Closing only notifies the listener. Unlike show and click, no tracking
                        // event is dispatched.
                        ThreadUtils.runOnUiThread(new AdCloseTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onAdClose. uuid: "
                                + adInfo.getUuid());
                    }

                }
            }

            @Override
            public void onAdShow(IQyNativeAd def) {
                if (def != null) {
                    Logger.d(getLogTag(), "onAdShow Title: " + def.getTitle());

                    if (listener != null) {
                        ThreadUtils.runOnUiThread(new AdShowTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                                + adInfo.getUuid());
                    }

                    // The show event is prepared before dispatch, the same as in the banner show
                    // path.
                    AdShowEvent2 event = new AdShowEvent2();
                    event.adInfo = adInfo;
                    event.type = 1;
                    event.prepare();
                    EventDispatcher.getInstance().dispatch(context, event);
                }
            }
        }

        /**
         * Handles one banner load. It also holds the render flag and the check counter that its
         * render callback shares across renderView calls.
         */
        private class BannerAdLoadListener implements IQYNative.BannerAdListener {
            private final Activity activity;
            private final BannerPolicy policy;
            private final BannerAdListener listener;
            private final AdBatchHelper.AdLoadCallback loadCallback;
            private final AdRequester2 requester;

            /**
             * Set to 30 in the constructor. Together with the 500 ms delay, it bounds how long
             * render polling lasts.
             */
            private final int MAX_CHECK_TIMES ; // 渲染结果最大检查次数
            private boolean rendered ; // 是否执行了渲染成功的回调

            private int checkTimes;

            private BannerAdLoadListener(AdRequester2 requester, Activity activity, BannerPolicy policy, BannerAdListener listener,
                                         AdBatchHelper.AdLoadCallback loadCallback) {
                this.requester = requester;
                this.activity = activity;
                this.policy = policy;
                this.listener = listener;
                this.loadCallback = loadCallback;
                this.rendered = false; // 是否执行了渲染成功的回调
                this.checkTimes = 0;
                this.MAX_CHECK_TIMES = 30;
            }

            @Override
            public void onError(int code) {
                // The numeric SDK code is mapped to message text under the "iqy_ad_sdk" key. The
                // raw code is still what gets passed to the failure callback.
                String message = ErrorCodeMapper.map("iqy_ad_sdk",
                        String.valueOf(code));
                Logger.e(getLogTag(), "requestExpressBannerAd onError, code : " + code
                        + ", message: " + message);
                // Same order as the success path: mark finished, then test expiry. An expired
                // failure goes only to handleFailedExpired, and the failure callback is skipped.
                requester.finished = true;
                boolean expired = requester.isExpired();
                if (expired) {
                    requester.handleFailedExpired();
                    return;
                }
                requester.onAdLoadFailedCallback(activity, code, message);
            }

            @Override
            public void onBannerAdLoad(IQyBanner banner) {
                // Marked finished before the expiry test, so the request counts as answered on
                // both the expired and the live path.
                requester.finished = true;
                boolean expired = requester.isExpired();
                if (expired) {
                    // An expired success still gets its listeners wired below. Only the last step
                    // differs: the result goes to reportResult instead of onAdLoaded.
                    requester.handleSuccessExpired();
                }
                Logger.d(getLogTag(), "requestExpressBannerAd onBannerAdLoad");
                AdInfo2 info = requester.adRequest.createAdInfo();
                Map<String, Object> extras = banner.getAdExtra();
                String coverUrl = null;
                if (extras != null) {
                    coverUrl = (String) extras.get("coverUrl");
                    Logger.d(getLogTag(), "requestExpressBannerAd onBannerAdLoad imageUrl: " + coverUrl);
                }

                AdInfoBase adInfo = new AdInfoBase();
                adInfo.setParams(info.getParams());
                BannerRenderCallBack bannerRenderCallBack = new BannerRenderCallBack(this, banner, adInfo, info);
                // The interaction listener is attached before the load is reported. Show, click
                // and render events that follow are therefore routed through the same render
                // callback.
                banner.setBannerInteractionListener(new BannerInteractionListener(this, bannerRenderCallBack, info));
                bannerRenderCallBack.registerAdInfo(info);

                requester.parseBannerRenderType(banner, info);

                // Both branches take the info through loadCallback: reportResult receives it, and
                // onAdLoaded reads it back with getAdInfo.
                loadCallback.addAdInfo(info);
                if (expired) {
                    requester.reportResult(loadCallback);
                } else {
                    loadCallback.setSuccess(true);
                    requester.callback.onResponse(activity, loadCallback.getAdInfos());
                }
            }

            private class BannerRenderCallBack extends BannerExpressAdCallBack {
                private final BannerAdLoadListener bannerListener;
                private final IQyBanner banner;
                private final AdInfoBase adInfoBase;
                private final AdInfo2 adInfo;

                private BannerRenderCallBack(BannerAdLoadListener bannerListener, IQyBanner banner, AdInfoBase adInfoBase, AdInfo2 adInfo) {
                    this.bannerListener = bannerListener;
                    this.banner = banner;
                    this.adInfoBase = adInfoBase;
                    this.adInfo = adInfo;
                }

                @Override
                public View getExpressAdView() {
                    // The wrapper view is built once and cached in mAdView. After the callback is
                    // destroyed nothing is built, so the cached value, which may be null, is
                    // returned.
                    if (mAdView == null && !isDestroyed()) {
                        // Policy sizes are converted with dp2px for the wrapper's layout params.
                        // The banner's own view fills the wrapper through MATCH_PARENT.
                        int width = ScreenUtils.dp2px(context, bannerListener.policy.getViewWidth());
                        int height = ScreenUtils.dp2px(context, bannerListener.policy.getViewHeight());
                        Logger.d(getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView"
                                + " width: " + width + ", height: " + height);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                                height);
                        FrameLayout frameLayout;
                        // The requesting activity is preferred as the view's context. The
                        // wrapper's stored context is used only when no activity was given.
                        if (bannerListener.activity != null) {
                            frameLayout = new FrameLayout(bannerListener.activity);
                        } else {
                            frameLayout = new FrameLayout(context);
                        }
                        frameLayout.setLayoutParams(params);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        frameLayout.addView(banner.getBannerView(), layoutParams);
                        mAdView = frameLayout;
                    }
                    return mAdView;
                }

                @Override
                public AdInfoBase getAdInfo() {
                    return adInfoBase;
                }

                @Override
                public String getUUID() {
                    return adInfoBase.getUuid();
                }

                @Override
                public boolean isAdValidity() {
                    // The threshold 45 is handed to the inherited isAdValidity(int).
                    return isAdValidity(45);
                }

                @Override
                public void releaseAd() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onNativeExpressAdLoad releaseAd");
                    if (isDestroyed()) {
                        Logger.d(getLogTag(), "requestExpressBannerAd onNativeExpressAdLoad releaseAd isDestroyed ignore");
                        return;
                    }

                    // The cached view is cleared before the banner is destroyed. Once the callback
                    // reports destroyed, further release calls only log.
                    setExpressAdView(null);
                    banner.destroy();
                }

                @Override
                public void renderView() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onNativeExpressAdLoad renderView");
                    if (isDestroyed()) {
                        Logger.d(getLogTag(), "requestExpressBannerAd onNativeExpressAdLoad render isDestroyed ignore");
                        return;
                    }
                    // Already rendered: success is reported right away on the UI thread, without
                    // polling.
                    if (bannerListener.rendered) { // 已渲染成功则直接回调
                        if (bannerListener.listener != null) {
                            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                @Override
                                public void run() {
                                    View expressAdView = getExpressAdView();
                                    bannerListener.listener.onRenderSuccess(BannerRenderCallBack.this, expressAdView);
                                    Logger.d(getLogTag(), "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                                }
                            });
                        }
                    } else {
                        checkRenderResult(adInfo, this);
                    }
                }

                @Override
                public void setDislikeContext(Activity activity) {
                    setDislikeContext(activity, null);
                }

                // 尚未收到渲染成功回调时，每500毫秒重新检查一次，最多30次
                private void checkRenderResult(final AdInfo2 adInfo, final BannerExpressAdCallBack bannerExpressAdCallBack) {
                    Logger.d(getLogTag(), "checkRenderResult. uuid: " + adInfo.getUuid());
                    // The counter lives on the load listener, not on one call, and is never reset.
                    // Every renderView call that finds no render yet draws from the same budget of
                    // 30 checks. Once it is spent, later calls return at once and no render
                    // callback reaches the listener.
                    if (checkTimes >= MAX_CHECK_TIMES) {
                        Logger.d(getLogTag(), "checkRenderResult.checkTimes has reached 30, uuid:" + adInfo.getUuid());
                        return;
                    }
                    // The count goes up before each check is scheduled. With 500 ms per check,
                    // polling stops about 15 seconds (30 × 500 ms) after the first unanswered
                    // renderView.
                    checkTimes += 1;
                    DelayedExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the delayed executor. The view is only built and handed
                            // to the listener inside the posted UI task.
                            if (bannerListener.rendered) {
                                if (bannerListener.listener != null) {
                                    ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                                        @Override
                                        public void run() {
                                            View expressAdView = getExpressAdView();
                                            bannerListener.listener.onRenderSuccess(bannerExpressAdCallBack, expressAdView);
                                            Logger.d(getLogTag(), "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                                        }
                                    });
                                }
                            } else {
                                checkRenderResult(adInfo, bannerExpressAdCallBack);
                            }
                        }
                    }, 500);
                }

                @Override
                public void setDislikeContext(Activity activity, OnDislikeListener listener) {
                    Logger.d(getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext"
                            + " isNull: " + (activity == null));
                    if (isDestroyed()) {
                        Logger.d(getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext"
                                + " isDestroyed ignore");
                        return;
                    }
                }
            }

            private class BannerInteractionListener implements IQyBanner.IAdInteractionListener {
                private final BannerExpressAdCallBack callback;
                private final BannerAdLoadListener bannerListener;
                private final AdInfo2 adInfo;

                /**
                 * The tasks below call bannerListener.listener without a null check. They are only
                 * posted after the caller has checked it.
                 */
                private class BannerShowTask implements ThreadUtils.UiTask {
                    private final BannerInteractionListener parent;

                    BannerShowTask(BannerInteractionListener parent) {
                        this.parent = parent;
                    }

                    @Override
                    public void run() {
                        parent.bannerListener.listener.onBannerAdShow(parent.callback);
                        Logger.d(getLogTag(), "reaper_callback onBannerAdShow. uuid: " + parent.adInfo.getUuid());
                    }
                }

                private class BannerDislikeTask implements ThreadUtils.UiTask {
                    private final BannerInteractionListener parent;

                    BannerDislikeTask(BannerInteractionListener parent) {
                        this.parent = parent;
                    }

                    @Override
                    public void run() {
                        parent.bannerListener.listener.onDislike(parent.callback, "");
                        Logger.d(getLogTag(), "reaper_callback NativeExpressAdListener#onDislike. value: ");
                    }
                }

                private class BannerClickTask implements ThreadUtils.UiTask {
                    private final BannerInteractionListener parent;

                    BannerClickTask(BannerInteractionListener parent) {
                        this.parent = parent;
                    }

                    @Override
                    public void run() {
                        parent.bannerListener.listener.onBannerAdClick(parent.callback);
                        Logger.d(getLogTag(), "reaper_callback onBannerAdClick. uuid: " + parent.adInfo.getUuid());
                    }
                }

                private class BannerAttachStateListener implements View.OnAttachStateChangeListener {
                    private final BannerInteractionListener parent;

                    private BannerAttachStateListener(BannerInteractionListener parent) {
                        this.parent = parent;
                    }

                    @Override
                    public void onViewAttachedToWindow(View view) {
                        Logger.d(getLogTag(), "requestExpressBannerAd onRenderSuccess onViewAttachedToWindow. uuid: " + parent.adInfo.getUuid());
                        EventDispatcher.getInstance().dispatch(context,
                                new AdShowEvent(parent.adInfo));
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        Logger.d(getLogTag(), "requestExpressBannerAd onRenderSuccess onViewDetachedFromWindow. uuid: " + parent.adInfo.getUuid());
                    }
                }

                private BannerInteractionListener(BannerAdLoadListener bannerListener, BannerExpressAdCallBack callback, AdInfo2 adInfo) {
                    this.bannerListener = bannerListener;
                    this.callback = callback;
                    this.adInfo = adInfo;
                }

                /**
                 * Playback state callbacks only log and forward nothing.
                 */
                @Override
                public void onAdStart() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdStart");
                }

                @Override
                public void onAdStop() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdStop");
                }

                @Override
                public void onAdPlayError() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdPlayError");
                }

                @Override
                public void onAdComplete() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdComplete");
                }

                @Override
                public void onAdClose() {
                    if (bannerListener.listener != null) {
                        // The SDK's close is reported to the listener as a dislike with an empty
                        // reason.
                        ThreadUtils.runOnUiThread(new BannerDislikeTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback NativeExpressAdListener#onDislike. uuid: " + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdClick() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdClicked");
                    if (bannerListener.listener != null) {
                        ThreadUtils.runOnUiThread(new BannerClickTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onBannerAdClick. uuid: " + adInfo.getUuid());
                    }

                    AdClickEvent event = new AdClickEvent();
                    event.adInfo = adInfo;
                    event.type = 1;
                    EventDispatcher.getInstance().dispatch(context, event);

                }

                @Override
                public void onAdShow() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onAdShow");
                    if (bannerListener.listener != null) {
                        ThreadUtils.runOnUiThread(new BannerShowTask(this));
                    } else {
                        Logger.d(getLogTag(), "listener is null, not reaper_callback onBannerAdShow. uuid: " + adInfo.getUuid());
                    }
                    // A banner show dispatches both an AdShowEvent2 and an AdShowEvent. The attach
                    // listener adds one more AdShowEvent each time the wrapper is attached to a
                    // window.
                    AdShowEvent2 event = new AdShowEvent2();
                    event.adInfo = adInfo;
                    event.type = 1;
                    event.prepare();
                    EventDispatcher.getInstance().dispatch(context, event);
                    EventDispatcher.getInstance().dispatch(context, new AdShowEvent(adInfo));
                }

                @Override
                public void onRenderSuccess() {
                    Logger.d(getLogTag(), "requestExpressBannerAd onRenderSuccess");
                    // renderView and any pending checks read this flag to choose between reporting
                    // success and polling again.
                    bannerListener.rendered = true; // 是否执行了渲染成功的回调

                    // getExpressAdView builds the wrapper lazily, so the wrapper may be created
                    // here. The attach listener is added to that wrapper FrameLayout, not to the
                    // banner's own view, and it dispatches a show event on every attach.
                    callback.getExpressAdView().addOnAttachStateChangeListener(new BannerAttachStateListener(this));
                    AdRenderEvent event = new AdRenderEvent(callback.getStartRenderTime(), adInfo);
                    event.prepare();
                    EventDispatcher.getInstance().dispatch(context, event);
                }
            }
        }

        private void parseBannerRenderType(IQyBanner banner, AdInfo2 adInfo) {
        }
    }
}
