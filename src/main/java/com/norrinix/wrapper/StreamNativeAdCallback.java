/*
 * Wraps one stream feed ad as a native ad callback, with the same behaviour as
 * FeedNativeAdCallback but tied to a StreamFeedAdListener. It answers validity and loaded checks,
 * forwards destroy and bidding win and loss prices to the ad, and delegates rendering and the
 * dislike dialog to static helpers on the outer listener's requester. Rendering returns null once
 * the callback is destroyed or the ad has been shown.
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
 * 头条信息流(Stream)原生广告回调
 */
public class StreamNativeAdCallback extends SimpleNativeAdCallBack {

    /**
     * The batch that this ad came from. isNativeAdLoaded is true whenever this list is non-empty,
     * regardless of this ad's own state.
     */
    private List feedAds;
    private final TTFeedAd feedAd;
    private final AdInfo2 adInfo;
    private final StreamFeedAdListener outer;
    /**
     * Null when the ad had no compliance info, so getAppMiitInfo can return null.
     */
    private final AdAppInfo appInfo;

    /**
     * 原生广告对象的构造函数
     *
     * @param adInfo          广告数据源
     */
    public StreamNativeAdCallback(StreamFeedAdListener outer, AdInfo2 adInfo, TTFeedAd feedAd, List feedAds, AdAppInfo appInfo) {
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
        // Destroys only this ad; the rest of feedAds is untouched.
        feedAd.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        Logger.d(TTSDKWrapper.getTag(), "resumeVideo nothing");
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // Only secondPrice is passed to win, as a double; price appears only in the log.
        feedAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int winEcpm, int lossReason, String name) {
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + winEcpm + ", reason: " + lossReason + ", adnId: " + name);
        // lossReason is sent as its decimal string, name is only logged, and the third argument is
        // null.
        feedAd.loss((double) winEcpm, String.valueOf(lossReason), null);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener renderAdListener) {
        Logger.d(TTSDKWrapper.getTag(), "requestStreamAd renderAdView");
        // Both arguments are checked by Preconditions before the destroyed and shown states are
        // consulted.
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestStreamAd renderAdView isDestroyed return null");
            return null;
        }

        // isAdShown is inherited from the superclass; while it is set, no new view is built and
        // null is returned.
        if (isAdShown) {
            Logger.d(TTSDKWrapper.getTag(), "requestStreamAd renderAdView isAdShown return null");
            return null;
        }

        // Delegates to the requester's inflate helper with the outer listener's policy, this
        // callback and renderAdListener, and returns whatever view it builds.
        return TTSDKWrapper.TTAdRequester.inflateNativeAdViewFor(outer.requester, context, feedAd, outer.policy, adInfo, nativeViewBinder, this, renderAdListener);
    }

    @Override
    public void negativeFeedback() {
        // Opens the requester's dislike dialog for the view from getAdView and this ad.
        TTSDKWrapper.TTAdRequester.showDislikeDialogFor(outer.requester, getAdView(), adInfo, feedAd);
    }
}
