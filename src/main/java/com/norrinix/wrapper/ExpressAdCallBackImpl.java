/*
 * Adapts one loaded TTNativeExpressAd to the host-facing NativeExpressAdCallBack: it hands out the
 * ad's view, renders it, releases it, reports bidding wins and losses, and binds the dislike
 * dialog. ExpressAdLoadListener creates one per ad, and ExpressInteractionListener and
 * DislikeCallback use it as the callback they pass back to the host. The view, render, release and
 * dislike methods first check the inherited isDestroyed and then do nothing, or return null for
 * the view.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.Logger;
import com.norrinix.EventDispatcher;

public class ExpressAdCallBackImpl extends NativeExpressAdCallBack {
    public final ExpressAdLoadListener loadListener;
    public final AdInfoBase baseInfo;
    /**
     * The SDK ad that every view, render, bid and dislike call here delegates to.
     */
    public final TTNativeExpressAd expressAd;
    public final AdInfo2 adInfo;

    public ExpressAdCallBackImpl(ExpressAdLoadListener loadListener, AdInfoBase baseInfo,
                                 TTNativeExpressAd expressAd, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.baseInfo = baseInfo;
        this.expressAd = expressAd;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfoBase getAdInfo() {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return baseInfo;
    }

    @Override
    public View getExpressAdView() {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, " +
                            "return null.");
            return null;
        }
        // The show event is dispatched on every call that gets past the destroyed check, before
        // the view is fetched, so asking for the view twice produces two events.
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, new AdShowEvent(adInfo));
        return expressAd.getExpressAdView();
    }

    @Override
    public String getUUID() {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        return baseInfo.getUuid();
    }

    @Override
    public void releaseAd() {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
            return;
        }
        // Detaching the view from its parent before destroy leaves no ViewGroup holding the
        // destroyed ad's view; a parent that is not a ViewGroup is left as is.
        View expressView = expressAd.getExpressAdView();
        if (expressView != null) {
            ViewParent parent = expressView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(expressView);
            }
        }
        expressAd.destroy();
    }

    @Override
    public void renderView() {
        Logger.d(TTSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        expressAd.render();
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        // price reaches the SDK as a double and reason as a string; adnId is only logged.
        Logger.d(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: "
                + reason + ", adnId: " + adnId);
        //adSource固定为null.
        expressAd.loss((double) price, String.valueOf(reason), null);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        // Only secondPrice is passed to the SDK's win call; price appears only in the log.
        Logger.d(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: "
                + secondPrice);
        expressAd.win((double) secondPrice);
    }

    @Override
    public void setDislikeContext(Activity activity) {
        // With no OnDislikeListener, a dislike selection reaches only the load listener's
        // NativeExpressAdListener.
        setDislikeContext(activity, null);
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener listener) {
        Logger.d(TTSDKWrapper.getTag(),
                "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext " + "isNull: " + (activity == null));
        if (isDestroyed()) {
            Logger.d(TTSDKWrapper.getTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed " +
                            "ignore");
            return;
        }
        // A null activity binds no dialog. This object fills both DislikeCallback slots, as the
        // source of ad info and as the callback handed to the host.
        if (activity != null) {
            expressAd.setDislikeCallback(activity, new DislikeCallback(this, listener, this));
        }
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited overload with a fixed argument of 60.
        return isAdValidity(60);
    }
}
