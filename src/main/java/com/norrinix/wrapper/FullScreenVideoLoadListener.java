/*
 * Handles the result of one full-screen video load made for a KsAdRequester. Each callback first
 * marks the requester finished, then routes an error, an empty result, a late (expired) result or
 * an on-time result to the requester. Each loaded ad gets an AdInfo2 shared by a
 * KsFullScreenExpressCallBack and a KsFullScreenInteractionListener, and is added to the batch
 * callback, which is reported once the whole list is done. Those per-ad objects later read the
 * activity, outer listener and owner through this listener.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.DelayedExecutor;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {

    final Activity activity;
    final InteractionExpressAdListener listener;
    final AdBatchHelper.AdLoadCallback callback;
    /**
     * Read by the per-ad callbacks to reach the ad request, the wrapper context and the SDK name.
     */
    public final KSSDKWrapper.KsAdRequester owner;

    FullScreenVideoLoadListener(KSSDKWrapper.KsAdRequester owner, Activity activity,
                                InteractionExpressAdListener listener,
                                AdBatchHelper.AdLoadCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * 500 毫秒后再次检查广告是否可用
     */
    void checkAdCached(KsFullScreenVideoAd ad, AdInfo2 adInfo, InteractionExpressAdCallBack callBack) {
        Logger.d(KSSDKWrapper.getLogTag(), "checkAdCached. uuid: " + adInfo.getUuid());
        // 0x1f4 is 500 ms. Each call schedules a single KsFullScreenCacheCheckTask, which may schedule the
        // next.
        DelayedExecutor.postDelayed(new KsFullScreenCacheCheckTask(this, ad, callBack, adInfo), 0x1f4L);
    }

    @Override
    public void onError(int code, String msg) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onError. code: " + code + ", msg: " + msg);
        // Set before the expiry check, so the requester is marked done whether the error came on
        // time or late.
        owner.finished = true;
        if (owner.isExpired()) {
            owner.handleFailedExpired();
        } else {
            // An on-time error is reported as a load failure carrying the SDK error code as a
            // string and its message.
            owner.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(code), msg);
        }
    }

    @Override
    public void onFullScreenVideoResult(java.util.List<KsFullScreenVideoAd> fullScreenVideoAds) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onFullScreenVideoResult.");
        owner.finished = true;
        if (fullScreenVideoAds == null || fullScreenVideoAds.size() == 0) {
            // A null or empty list counts as success with no ad, not as an error.
            owner.handleSuccessNoAd(activity);
        } else {
            // Read once, so every ad and the final report follow the same on-time or late
            // decision.
            final boolean isExpired = owner.isExpired();
            if (isExpired) {
                owner.handleSuccessExpired();
            }
            for (KsFullScreenVideoAd ad : fullScreenVideoAds) {
                AdInfo2 adInfo = owner.adRequest.createAdInfo();
                new AdInfoBase().setParams(adInfo.getParams());
                final int ecpm = ad.getECPM();
                Logger.d(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onFullScreenVideoResult. ECPM: " + ecpm);
                // An ad whose ecpm is zero or less is still kept, but it sets no price and gets no
                // loss report.
                if (ecpm > 0) {
                    owner.adRequest.getPriceInfo().updateEcpm(ecpm);
                    adInfo.setEcpm(ecpm);
                    if (isExpired) {
                        Logger.d(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onFullScreenVideoResult. sendLossNotification ECPM: " + ecpm);
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = ecpm;
                        // A late ad with a price is told it lost, using loader reason 101 mapped
                        // for this SDK, and an AdLossEvent with the same reason is dispatched.
                        ad.reportAdExposureFailed(LossReasonMapper.map(owner.wrapper.getSdkName(), 101), adExposureFailedReason);
                        EventDispatcher.getInstance().dispatch(owner.wrapper.context, new AdLossEvent(adInfo, 101));
                    }
                }
                // This local callback shadows the field, so the batch is reached as this.callback
                // in the lines below.
                KsFullScreenExpressCallBack callback = new KsFullScreenExpressCallBack(this, ad, adInfo);
                callback.registerAdInfo(adInfo);
                ad.setFullScreenVideoAdInteractionListener(new KsFullScreenInteractionListener(this, adInfo, callback));
                this.callback.addAdInfo(adInfo);
            }
            if (isExpired) {
                // A late batch goes to reportResult instead of the outer callback.
                owner.reportResult(this.callback);
            } else {
                // Success is set before getResult so the on-time response carries it.
                this.callback.setSuccess(true);
                owner.callback.onResponse(activity, this.callback.getResult());
            }
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(java.util.List<com.kwad.sdk.api.KsFullScreenVideoAd> adList) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onFullScreenVideoAdLoad.");
    }
}
