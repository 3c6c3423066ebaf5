/*
 * Handles the ad SDK's native load callback for one request made by a KsAdRequester, marking that
 * request finished before anything else. An error goes to handleFailedExpired or the normal
 * failure callback depending on expiry, and an empty result goes to handleSuccessNoAd. For a
 * non-empty batch, every ad gets its info, app info and price filled and is added to the batch
 * callback. An expired batch still builds callbacks, but each ad with a positive ECPM is reported
 * to the SDK as lost with reason 101 and an AdLossEvent, and results go through reportResult
 * rather than the requester's callback.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdAppInfo;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.loader.policy.NativePolicy;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * Receives one native load result. Each ad in the batch gets its own AdInfo2 and
 * KsNativeAdCallBack and is passed to callback.
 */
public class NativeAdRequester implements KsLoadManager.NativeAdListener {
    public final Activity activity;
    public final NativePolicy policy;
    /**
     * Collects the AdInfo2 of each ad in the batch, and its result is what finally gets reported.
     */
    public final AdBatchHelper.AdLoadCallback callback;
    public final KSSDKWrapper.KsAdRequester adRequester;

    public NativeAdRequester(KSSDKWrapper.KsAdRequester requester, Activity activity, NativePolicy policy, AdBatchHelper.AdLoadCallback callback) {
        this.adRequester = requester;
        this.activity = activity;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + msg);
        // Set before the expiry check, so the requester sees the request as done whichever branch
        // runs.
        adRequester.finished = true;

        if (this.adRequester.isExpired()) {
            this.adRequester.handleFailedExpired();
        } else {
            adRequester.onAdLoadFailedCallback(this.activity, code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> adList) {
        adRequester.finished = true;
        // A null or empty list is handled as success with no ads, and expiry is not checked on
        // this path.
        if (adList == null || adList.isEmpty()) {
            this.adRequester.handleSuccessNoAd(this.activity);
            return;
        }

        // Expiry is read once for the whole batch; after handleSuccessExpired, processing
        // continues so that late ads still get loss reports and reach reportResult.
        boolean isExpired = this.adRequester.isExpired();
        if (isExpired) {
            this.adRequester.handleSuccessExpired();
        }

        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad adSize : " + adList.size());
        for (KsNativeAd ad : adList) {
            AdInfo2 adInfo2 = this.adRequester.adRequest.createAdInfo();

            AdAppInfo appInfo = null;
            int interactionType = ad.getInteractionType();
            // AdAppInfo exists only for interaction type 1 and is filled along with adInfo2 by
            // accessFillNativeAdInfo.
            if (1 == interactionType) {
                appInfo = new AdAppInfo();
            }
            KSSDKWrapper.KsAdRequester.accessFillNativeAdInfo(this.adRequester, ad, adInfo2, appInfo);


            int ecpm = ad.getECPM();
            Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
            // Only a positive ECPM updates the shared price info and the ad's own price; for
            // example, an ECPM of 0 leaves both unchanged and sends no loss report even when
            // expired.
            if (ecpm > 0) {
                adRequester.adRequest.getPriceInfo().updateEcpm(ecpm);
                adInfo2.setEcpm(ecpm);

                if (isExpired) {
                    Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.winEcpm = ecpm;
                    // The fixed reason 101 is mapped for this SDK before reporting, with the ad's
                    // own ECPM as the winning price, and the same code goes into the AdLossEvent.
                    ad.reportAdExposureFailed(LossReasonMapper.map(adRequester.wrapper.getSdkName(), 101), adExposureFailedReason);

                    EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, new AdLossEvent(adInfo2, 101));
                }
            }

            // Each callback is given the whole adList, not only its own ad.
            KsNativeAdCallBack listener = new KsNativeAdCallBack(this, adInfo2, ad, adList, appInfo);
            // The callback is tied to its AdInfo2 before that info joins the batch result.
            listener.registerAdInfo(adInfo2);

            this.callback.addAdInfo(adInfo2);
        }

        // Expired batches report through reportResult; otherwise the batch is marked successful
        // and its result goes straight to the requester's callback with this Activity.
        if (isExpired) {
            adRequester.reportResult(this.callback);
        } else {
            this.callback.setSuccess(true);
            adRequester.callback.onResponse(this.activity, this.callback.getResult());
        }
    }
}
