/*
 * Wraps one native ad from a loaded batch as the program's native callback. It holds the load
 * listener, its own adInfo, the SDK ad and the whole batch list. renderAdView passes the drawing
 * to AdRequester2.inflateNativeAdView, using the listener's requester and policy. negativeFeedback
 * opens a dislike dialog whose choice NativeDislikeListener reports. releaseAd, resumeVideo and
 * getAppMiitInfo do nothing beyond logging or returning null.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.DislikeDialog;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.ViewUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.mcto.sspsdk.IQyNativeAd;

import java.util.List;

/**
 * @Description: NativeCallback
 **/
public class IqyNativeAdCallback extends SimpleNativeAdCallBack {

    public final IqyNativeAdLoadListener loadListener;
    public final AdInfo2 adInfo;
    public final IQyNativeAd ad;
    /**
     * The full list from the load callback, shared by every callback built from the same batch, so
     * isNativeAdLoaded reflects the batch and not this single ad.
     */
    public final List ads;

    public IqyNativeAdCallback(IqyNativeAdLoadListener loadListener, AdInfo2 adInfo, IQyNativeAd ad,
                            List ads) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.ad = ad;
        this.ads = ads;
    }

    @Override
    public boolean isAdValidity() {
        // Passes a validity window of 60 to the base check, whose unit the base class defines.
        return isAdValidity(60);
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        return ads != null && ads.size() > 0;
    }


    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        //暂无
        return null;
    }


    @Override
    public void negativeFeedback() {
        // The activity is found from the ad view. If none is found, for example because the view
        // is not attached, no dialog appears and only a log is written.
        Activity activity = ViewUtils.getActivity(getAdView());

        if (activity != null) {
            Logger.d(IQYSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            new DislikeDialog(activity, DislikeDialog.getDefaultDislikeItems(),
                    new NativeDislikeListener(this)).show();
        } else {
            Logger.d(IQYSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, " +
                            "can not show dialog");
        }
    }

    @Override
    public synchronized void releaseAd() {
        Logger.d(IQYSDKWrapper.getLogTag(),
                "releaseAd nothing");
    }

    @Override
    public View renderAdView(
            Context context, NativeViewBinder nativeViewBinder,
            NativeAdRenderListener renderListener) {

        Logger.d(IQYSDKWrapper.getLogTag(),
                "requestNativeAd renderAdView");
        // These checks run before the destroyed check, so null arguments throw even for a
        // destroyed ad.
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        // check if is released.
        if (isDestroyed()) {
            Logger.d(IQYSDKWrapper.getLogTag(),
                    "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }

        // check if has rendered ad view or not.
        if (isAdShown) {
            Logger.d(IQYSDKWrapper.getLogTag(),
                    "requestNativeAd renderAdView isAdShown return null");
            return null;
        }
        // The requester's static helper builds the view from the SDK ad, policy, adInfo and
        // binder. This callback and the render listener are passed along with them.
        View container =
                IQYSDKWrapper.AdRequester2.inflateNativeAdView(
                        loadListener.adRequester, context, ad, loadListener.policy, adInfo,
                        nativeViewBinder, this,
                        renderListener
                );
        return container;
    }


    @Override
    public synchronized void resumeVideo() {
        Logger.d(IQYSDKWrapper.getLogTag(),
                "resumeVideo nothing");
    }

}
