/*
 * Acts as the splash ad's caller-facing callback. Bidding outcomes are reported to the SDK ad.
 * showSplashAd checks the splash view, puts the SDK view into the policy's container, tells the
 * listener the ad is presented and dispatches a show event. Interaction events from the SDK view
 * come back through a KsSplashInteractionListener bound to this object.
 */
package com.norrinix.wrapper;

import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.AdTimeoutPolicy;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.LossReasonMapper;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashAdCallBackImpl extends SplashAdCallBack {
    public final KsSplashScreenAd ad;
    public final KsSplashLoadListener loadListener;
    public final AdInfo2 adInfo;

    public KsSplashAdCallBackImpl(KsSplashLoadListener loadListener,
                                KsSplashScreenAd ad, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public void sendLossNotification(int winEcpm, int lossReason, String adnId) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: " + winEcpm
                + ", reason: " + lossReason + ", adnId: " + adnId);

        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = winEcpm;
        // The loss code is mapped with this wrapper's SDK name, and the winning price travels in
        // the failure reason.
        ad.reportAdExposureFailed(
                LossReasonMapper.map(loadListener.adRequester.wrapper.getSdkName(),
                        lossReason), adExposureFailedReason);
    }

    @Override
    public void sendWinNotification(int winEcpm, int secondEcpm) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: "
                + winEcpm + ", secondPrice: " + secondEcpm);
        // The second price is used when positive: win 500 and second 300 sets 300; second 0 sets
        // 500.
        ad.setBidEcpm(secondEcpm > 0 ? secondEcpm : winEcpm);
    }

    @Override
    public void showSplashAd() {
        AdTimeoutPolicy adTimeoutPolicy = adInfo.getAdTimeoutPolicy(true);
        // An empty skip position is passed on when no timeout policy is found.
        String skipViewPos = "";
        if (null != adTimeoutPolicy) {
            skipViewPos = adTimeoutPolicy.getSkipViewPosition();
        }
        // The skip position, possibly empty, is passed along with the policy and ad info before
        // the container is read.
        ReaperSplashManager.getInstance().checkSplashViewValid(loadListener.activity,
                loadListener.policy, skipViewPos, this.adInfo);
        ViewGroup container = loadListener.policy.getAdContainer();

        // With no container nothing is shown, and no present callback or show event is produced.
        if (container != null) {
            // Clearing first leaves the SDK view as the container's only child.
            container.removeAllViews();
            View adView = ad.getView(loadListener.activity, new KsSplashInteractionListener(this));
            if (null != loadListener.adListener) {
                // The present notice is posted before the view is added, and only when a listener
                // exists.
                ThreadUtils.runOnUiThread(new SplashPresentRunnable(this));
            }
            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            EventDispatcher.getInstance().dispatch(loadListener.adRequester.wrapper.context,
                    new AdShowEvent(this.adInfo));
        }
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }
}
