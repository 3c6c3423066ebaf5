/*
 * Wraps one loaded express banner ad as the BannerExpressAdCallBack the app holds, and maps its
 * render, release, dislike and bidding calls onto the SDK ad object. Render, release and dislike
 * binding do nothing once the base class reports the callback destroyed. Its identity comes from
 * the AdInfoBase built at load time, while the AdInfo2 and load listener link it to event dispatch
 * and to the app's BannerAdListener.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * TTBanner广告，BannerExpressAdCallBack接口包装
 */
public class ExpressBannerAdCallback extends BannerExpressAdCallBack {

    public final TTNativeExpressAd expressAd;
    public final AdInfo2 adInfo;
    public final BannerLoadListener loadListener;
    /**
     * Holds the params copied from adInfo at load time; getUUID and getAdInfo read from this
     * object, not from adInfo.
     */
    public final AdInfoBase infoBase;

    public ExpressBannerAdCallback(BannerLoadListener loadListener, TTNativeExpressAd expressAd,
                                   AdInfo2 adInfo, AdInfoBase infoBase) {
        super();
        this.loadListener = loadListener;
        this.expressAd = expressAd;
        this.adInfo = adInfo;
        this.infoBase = infoBase;
    }

    @Override
    public String getUUID() {
        return infoBase.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Passes the fixed value 60 to the base class's overload.
        return super.isAdValidity(60);
    }

    @Override
    public AdInfoBase getAdInfo() {
        return infoBase;
    }

    @Override
    public View getExpressAdView() {
        return mExpressAdView;
    }

    @Override
    public void setDislikeContext(final Activity activity) {
        // Binds the dislike dialog with no OnDislikeListener, so only the BannerAdListener
        // receives the choice.
        setDislikeContext(activity, null);
    }

    @Override
    public void setDislikeContext(final Activity activity, OnDislikeListener dislikeListener) {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isNull: "
                + (activity == null));

        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
            return;
        }

        // A null activity binds nothing; this object serves both as the source of ad info and as
        // the callback handed to onDislike.
        if (activity != null) {
            expressAd.setDislikeCallback(activity, new BannerDislikeCallback(this, dislikeListener, this));
        }
    }

    @Override
    public void releaseAd() {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onNativeExpressAdLoad releaseAd");

        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onNativeExpressAdLoad releaseAd isDestroyed ignore");
            return;
        }

        // Clears the stored view first, then detaches the SDK's own view from any ViewGroup parent
        // before destroying the ad.
        setExpressAdView(null);
        View expressAdView = expressAd.getExpressAdView();
        if (expressAdView != null) {
            ViewParent parent = expressAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(expressAdView);
            }
        }
        expressAd.destroy();
    }

    @Override
    public void renderView() {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onNativeExpressAdLoad renderView");

        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(), "requestExpressBannerAd onNativeExpressAdLoad render isDestroyed ignore");
            return;
        }
        expressAd.render();
    }

    @Override
    public void sendWinNotification(int adPrice, int secondPrice) {
        Logger.d(TTSDKWrapper.getTag(),
                "sendWinNotification. price: " + adPrice + ", secondPrice: " + secondPrice);
        // The SDK win call receives the second price as a double; adPrice appears only in the log.
        expressAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int adPrice, int winAdnId, String adnId) {
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + adPrice
                + ", reason: " + winAdnId + ", adnId: " + adnId);
        // The winning network id becomes the loss reason string, and the third argument is null.
        expressAd.loss((double) adPrice, String.valueOf(winAdnId), null);
    }
}
