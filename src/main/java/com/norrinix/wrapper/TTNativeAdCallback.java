/*
 * Wraps one native ad from a loaded batch behind the SimpleNativeAdCallBack contract. It gives the
 * caller load and validity checks, compliance info, bid notifications, view rendering and a
 * dislike dialog. Rendering and feedback delegate to static helpers on TTSDKWrapper.TTAdRequester,
 * using the owning loader's requester and policy.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdInfo2;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.Logger;
import com.norrinix.AdAppInfo;

import java.util.List;

public class TTNativeAdCallback extends SimpleNativeAdCallBack {
    public final NativeAdLoader loader;
    public final AdInfo2 adInfo;
    public final TTNativeAd nativeAd;
    /**
     * The whole batch list from the loader, shared by every callback created from it.
     */
    public final List ads;
    public final AdAppInfo appInfo;

    public TTNativeAdCallback(NativeAdLoader loader, AdInfo2 adInfo, TTNativeAd nativeAd, List ads,
                               AdAppInfo appInfo) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.nativeAd = nativeAd;
        this.ads = ads;
        this.appInfo = appInfo;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // Checks the batch, not this ad: true while the list has any element.
        return ads != null && ads.size() > 0;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the base class check with 60 as its argument.
        return isAdValidity(60);
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        // Null when the ad had no compliance info at load time.
        return appInfo;
    }

    @Override
    public synchronized void resumeVideo() {
        // 空处理
        Logger.d(TTSDKWrapper.getTag(), "resumeVideo nothing");
    }

    @Override
    public synchronized void releaseAd() {
        Logger.d(TTSDKWrapper.getTag(), "releaseAd nothing");
        // Destroys only this ad; other ads in the shared list are untouched.
        nativeAd.destroy();
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(), "sendWinNotification"
                + ". price: " + price + ", secondPrice: " + secondPrice);
        // The win is reported with secondPrice; price is only logged.
        nativeAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification"
                + ". price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        nativeAd.loss((double) price, String.valueOf(reason), null);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener listener) {
        Logger.d(TTSDKWrapper.getTag(), "requestNativeAd renderAdView");
        // Both arguments are checked first, before the destroyed and shown checks below.
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        // A destroyed or already shown ad yields null instead of a view, so callers must handle
        // null.
        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(),
                    "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        if (isAdShown) {
            Logger.d(TTSDKWrapper.getTag(),
                    "requestNativeAd renderAdView isAdShown return null");
            return null;
        }
        return TTSDKWrapper.TTAdRequester.inflateNativeAdViewFor(
                loader.requester, context, nativeAd, loader.policy, adInfo, nativeViewBinder, this, listener);
    }

    @Override
    public void negativeFeedback() {
        // 穿山甲负反馈
        TTSDKWrapper.TTAdRequester.showDislikeDialogFor(
                loader.requester, getAdView(), adInfo, nativeAd);
    }
}
