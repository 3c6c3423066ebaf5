/*
 * Handles the SDK's splash load result for one request, and both errors and successes mark the
 * requester finished. A loaded ad gets an ad info sized from the requested size and priced from
 * its ECPM. It is then wrapped in a KsSplashAdCallBackImpl and added to the batch callback. The
 * requester's expiry decides whether the result goes straight to its callback or through its
 * expired handling and reportResult.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.LossReasonMapper;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashLoadListener implements KsLoadManager.SplashScreenAdListener {
    public final KSSDKWrapper.KsAdRequester adRequester;
    public final Activity activity;
    public final SplashAdSize size;
    public final SplashPolicy policy;
    public final SplashAdListener adListener;
    public final AdBatchHelper.AdLoadCallback callback;

    public KsSplashLoadListener(KSSDKWrapper.KsAdRequester adRequester,
                                Activity activity, SplashAdSize size,
                                SplashPolicy policy,
                                SplashAdListener adListener, AdBatchHelper.AdLoadCallback callback) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.size = size;
        this.policy = policy;
        this.adListener = adListener;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String s) {
        Logger.d(KSSDKWrapper.getLogTag(), s);
        // Finished is set before the expiry check, so both branches see a completed request.
        adRequester.finished = true;
        if (adRequester.isExpired()) {
            adRequester.handleFailedExpired();
        } else {
            adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(code), s);
        }
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {

        Logger.d(KSSDKWrapper.getLogTag(), "开屏广告请求成功");

        // The ad info is built and sized before the null check, but it is only used when an ad
        // exists.
        AdInfo2 adInfo = adRequester.adRequest.createAdInfo();
        adInfo.setWidth(size.getWidth());
        adInfo.setHeight(size.getHeight());

        adRequester.finished = true;

        if (null == ad) {
            adRequester.handleSuccessNoAd(activity);
            return;
        }

        // Expiry is read once and reused for the expired handler, the loss report and the final
        // routing.
        boolean expired = adRequester.isExpired();

        if (expired) {
            adRequester.handleSuccessExpired();
        }
        int ecpm = ad.getECPM();
        Logger.d(KSSDKWrapper.getLogTag(), "requestSplashAd onSplashScreenAdLoad. ECPM: " + ecpm);
        // A zero or negative ECPM leaves both the request price and the ad info price unset, and
        // skips the loss report even when the request has expired.
        if (ecpm > 0) {
            adRequester.adRequest.getPriceInfo().updateEcpm(ecpm);
            adInfo.setEcpm(ecpm);
            // An ad that arrives after the request expired is reported back as lost
            if (expired) {
                Logger.d(KSSDKWrapper.getLogTag(), "requestSplashAd onSplashScreenAdLoad. "
                        + "sendLossNotification ECPM: " + ecpm);

                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = ecpm;

                // The fixed code 101 is both mapped for the SDK and carried in the AdLossEvent.
                // For example, an expired request with ECPM 800 reports winEcpm 800, then still
                // adds the ad info and calls reportResult.
                ad.reportAdExposureFailed(
                        LossReasonMapper.map(adRequester.wrapper.getSdkName(),
                                101), adExposureFailedReason);
                EventDispatcher.getInstance().dispatch(adRequester.wrapper.context,
                        new AdLossEvent(adInfo, 101));
            }
        }
        new KsSplashAdCallBackImpl(this, ad, adInfo).registerAdInfo(adInfo);
        callback.addAdInfo(adInfo);
        if (expired) {
            adRequester.reportResult(callback);
        } else {
            // On time, the batch callback is marked successful and its result goes straight to the
            // requester's callback.
            callback.setSuccess(true);
            adRequester.callback.onResponse(activity, callback.getResult());
        }

    }
}
