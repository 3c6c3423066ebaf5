/*
 * Receives the SDK's dislike dialog events for one express banner. Show and cancel are only
 * logged, while a chosen option's text goes to the per-call OnDislikeListener and to the loader's
 * BannerAdListener. Each target listener is checked and posted to the UI thread separately, so
 * either one can receive the value without the other.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * TT Banner广告负反馈
 */
public class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    /**
     * Supplies the ad info used in logs and, through its loadListener, the BannerAdListener that
     * receives onDislike.
     */
    public final ExpressBannerAdCallback expressCallback;
    /**
     * This is null when setDislikeContext was called without a listener.
     */
    public final OnDislikeListener dislikeListener;
    /**
     * Passed to BannerAdListener#onDislike to identify the dismissed banner;
     * ExpressBannerAdCallback passes itself both here and as expressCallback.
     */
    public final BannerExpressAdCallBack adCallback;

    public BannerDislikeCallback(ExpressBannerAdCallback expressCallback,
                                 OnDislikeListener dislikeListener,
                                 BannerExpressAdCallBack adCallback) {
        this.expressCallback = expressCallback;
        this.dislikeListener = dislikeListener;
        this.adCallback = adCallback;
    }

    @Override
    public void onShow() {
        Logger.d(TTSDKWrapper.getTag(), "bindDislike. onShow");
    }

    /**
     * Sends the chosen dislike to two independent listeners, each posted to the UI thread. A null
     * listener skips only its own call.
     */
    @Override
    public void onSelected(final int position, final String value, final boolean enforce) {
        Logger.d(TTSDKWrapper.getTag(), "bindDislike. onSelected: " + value);
        if (dislikeListener != null) {
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {

                @Override
                public void run() {
                    Logger.d(TTSDKWrapper.getTag(), "onSelected. reaper_callback OnDislikeListener#onDislike. uuid: "
                            + expressCallback.adInfo.getUuid());
                    // Only the option text reaches the listeners; position and enforce are not
                    // forwarded or logged.
                    dislikeListener.onDislike(value);
                }
            });
        } else {
            Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback OnDislikeListener#onDislike. uuid: "
                    + expressCallback.adInfo.getUuid());
        }

        if (expressCallback.loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {

                @Override
                public void run() {
                    Logger.d(TTSDKWrapper.getTag(), "onSelected. reaper_callback NativeExpressAdListener#onDislike. uuid: "
                            + expressCallback.adInfo.getUuid());
                    expressCallback.loadListener.listener.onDislike(adCallback, value);
                }
            });
        } else {
            Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback NativeExpressAdListener#onDislike. uuid: "
                    + expressCallback.adInfo.getUuid());
        }
    }

    @Override
    public void onCancel() {
        Logger.d(TTSDKWrapper.getTag(), "bindDislike. onCancel");
    }
}
