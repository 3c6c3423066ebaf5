/*
 * Wraps one feed ad from a batch as a native ad callback. It answers the validity and loaded
 * checks, and forwards destroy and the win and loss prices to the ad. Rendering and the dislike
 * dialog are delegated to static helpers on the requester of the outer listener. renderAdView
 * returns null instead of a view once the callback is destroyed or the ad has been shown.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdAppInfo;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import java.util.List;

/**
 * 头条信息流(Feed)原生广告回调
 */
public class FeedNativeAdCallback extends SimpleNativeAdCallBack {

    /**
     * Supplies the requester and policy used by renderAdView and negativeFeedback.
     */
    private final FeedAdListener outer;
    private final AdInfo2 adInfo;

    /**
     * The whole batch that this ad arrived in. isNativeAdLoaded checks this list, so it reports
     * loaded whenever the batch is non-empty.
     */
    private List feedAds;
    private final TTFeedAd feedAd;
    /**
     * Null when the ad had no compliance info, in which case getAppMiitInfo returns null.
     */
    private final AdAppInfo appInfo;

    /**
     * 原生广告对象的构造函数
     *
     * @param adInfo          广告数据源
     */
    public FeedNativeAdCallback(FeedAdListener outer, AdInfo2 adInfo, TTFeedAd feedAd, List feedAds, AdAppInfo appInfo) {
        this.outer = outer;
        this.adInfo = adInfo;
        this.feedAd = feedAd;
        this.feedAds = feedAds;
        this.appInfo = appInfo;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appInfo;
    }

    @Override
    public boolean isAdValidity() {
        return super.isAdValidity(60);
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        return feedAds != null && feedAds.size() > 0;
    }

    @Override
    public synchronized void releaseAd() {
        Logger.d(TTSDKWrapper.getTag(), "releaseAd nothing");
        // Destroys only this ad, not the others in feedAds.
        feedAd.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        Logger.d(TTSDKWrapper.getTag(), "resumeVideo nothing");
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // Only secondPrice reaches win, as a double; price is only logged.
        feedAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int winEcpm, int lossReason, String name) {
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + winEcpm + ", reason: " + lossReason + ", adnId: " + name);
        // The reason code is sent as its decimal string and name is only logged. The third
        // argument passed to loss is null.
        feedAd.loss((double) winEcpm, String.valueOf(lossReason), null);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener renderAdListener) {
        Logger.d(TTSDKWrapper.getTag(), "requestFeedAd renderAdView");
        // Both arguments are checked by Preconditions before the destroyed and shown states are
        // consulted.
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }

        // isAdShown is inherited from the superclass; while it is set, each call returns null
        // instead of a new view.
        if (isAdShown) {
            Logger.d(TTSDKWrapper.getTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        }

        // Hands the ad, the outer listener's policy, the binder, this callback and
        // renderAdListener to the requester's inflate helper, and returns the view it builds.
        return TTSDKWrapper.TTAdRequester.inflateNativeAdViewFor(outer.requester, context, feedAd, outer.policy, adInfo, nativeViewBinder, this, renderAdListener);
    }

    @Override
    public void negativeFeedback() {
        // The dislike dialog is tied to the view returned by getAdView and to this ad.
        TTSDKWrapper.TTAdRequester.showDislikeDialogFor(outer.requester, getAdView(), adInfo, feedAd);
    }
}
