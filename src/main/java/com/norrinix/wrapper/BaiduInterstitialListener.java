/*
 * Receives the ad SDK's interstitial callbacks for one ExpressInterstitialAd request and turns
 * them into results for the requester, events for EventDispatcher, and UI-thread calls on the
 * caller's InteractionExpressAdListener. On load it records the eCPM and marks the requester
 * finished. It then hands the result to adRequester.callback, or, if the request has already
 * expired, reports it late through reportResult and may send a bidding loss. Show, click and close
 * are forwarded through small UiTask classes that read listener and adCallback from this object.
 * The video flags and the check counter are shared with InterstitialAdCallback, which polls
 * readiness before reporting render success.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.LossReasonMapper;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

public class BaiduInterstitialListener implements ExpressInterstitialListener {
    /**
     * May be null; each forwarding callback checks it and only logs when it is absent.
     */
    public final InteractionExpressAdListener listener;
    public final AdBatchHelper.AdLoadCallback loadCallback;
    public final ExpressInterstitialAd expressAd;
    public final BaiduSDKWrapper.BaiduAdRequester adRequester;
    public final AdInfo2 adInfo;
    public final Activity activity;

    /**
     * Null until onADLoaded builds an InterstitialAdCallback; the show, click and close tasks hand
     * this field to the listener.
     */
    public InteractionExpressAdCallBack adCallback;

    /**
     * Set by onVideoDownloadFailed; once true, InterstitialAdCallback.checkAdCached stops posting
     * readiness checks.
     */
    public boolean downloadFailed;
    /**
     * Starts false; set by onVideoDownloadSuccess, after which renderView and BaiduInterstitialCacheCheckTask treat the video as cached.
     */
    public boolean videoCached;

    /**
     * Counts readiness checks posted by checkAdCached; when it reaches maxCheckTimes (30) no more
     * are posted, so with 500 ms between posts the wait spans about 15 s.
     */
    public int checkTimes;
    public final int maxCheckTimes;

    public BaiduInterstitialListener(BaiduSDKWrapper.BaiduAdRequester adRequester,
                                     ExpressInterstitialAd expressAd,
                                     AdInfo2 adInfo,
                                     InteractionExpressAdListener listener,
                                     AdBatchHelper.AdLoadCallback loadCallback,
                                     Activity activity) {
        this.adRequester = adRequester;
        this.expressAd = expressAd;
        this.adInfo = adInfo;
        this.listener = listener;
        this.loadCallback = loadCallback;
        this.activity = activity;

        downloadFailed = false;
        videoCached = false;

        checkTimes = 0;
        maxCheckTimes = 30;
    }

    @Override
    public void onADExposed() {
        // Exposure is ignored entirely when there is no ad info; otherwise the show event is
        // dispatched whether or not a listener is attached.
        if (adInfo != null) {
            Logger.d(BaiduSDKWrapper.getTag(), "onADExposed Title: " + adInfo.getTitle());
            if (listener != null) {
                ThreadUtils.runOnUiThread(new AdShowCallback(this));
            } else {
                Logger.d(BaiduSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }

            AdShowEvent2 adShowEvent = new AdShowEvent2();
            adShowEvent.adInfo = adInfo;
            adShowEvent.type = 1;
            adShowEvent.prepare();
            EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, adShowEvent);
        }
    }

    @Override
    public void onADLoaded() {
        // The eCPM level arrives as a string, and a null or empty one leaves the price untouched.
        // Otherwise it is parsed, e.g. "120" becomes 120, and written to both the request's price
        // info and the ad info; a non-numeric level makes Integer.valueOf throw
        // NumberFormatException.
        String ecpmLevel = expressAd.getECPMLevel();
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad. ECPMLevel: " + ecpmLevel);
        if (!TextUtils.isEmpty(ecpmLevel)) {
            Integer ecpmIntValue = Integer.valueOf(ecpmLevel);
            adRequester.adRequest.getPriceInfo().updateEcpm(ecpmIntValue);
            adInfo.setEcpm(ecpmIntValue);
        }

        adRequester.finished = true;

        // Expiry is read once and reused below, so the same decision drives the bidding loss and
        // the choice between reportResult and onResponse.
        final boolean isAdExpired = adRequester.isExpired();
        if (isAdExpired) {
            adRequester.handleSuccessExpired();
            // A late bidding ad with a positive bid price is told it lost, using loss code 101
            // mapped by LossReasonMapper for this SDK, and an AdLossEvent with the same code is
            // dispatched.
            if (adRequester.adRequest.getPriceInfo().isBidding()
                    && adInfo.getBidPrice() > 0) {
                Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad. biddingFail ECPMLevel: " + ecpmLevel);
                expressAd.biddingFail(String.valueOf(
                        LossReasonMapper.map(adRequester.wrapper.getSdkName(), 101)));

                // 上报竞败
                EventDispatcher.getInstance().dispatch(adRequester.wrapper.context,
                        new AdLossEvent(adInfo, 101));
            }
        }

        // The callback is built and registered even for an expired request, before the ad info is
        // added to loadCallback.
        adCallback = new InterstitialAdCallback(this);
        adCallback.registerAdInfo(adInfo);

        loadCallback.addAdInfo(adInfo);
        // Late results go through reportResult; on-time ones mark loadCallback successful and hand
        // its result straight to the requester's callback with the activity.
        if (isAdExpired) {
            adRequester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            adRequester.callback.onResponse(activity, loadCallback.getResult());
        }
    }

    @Override
    public void onAdClick() {
        if (adInfo != null) {
            Logger.d(BaiduSDKWrapper.getTag(), "onAdClicked Title: " + adInfo.getTitle());
            if (listener != null) {
                ThreadUtils.runOnUiThread(new AdClickCallback(this));
            } else {
                Logger.d(BaiduSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                        + adInfo.getUuid());
            }

            AdClickEvent adClickEvent = new AdClickEvent();
            adClickEvent.adInfo = adInfo;
            adClickEvent.type = 1;
            EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, adClickEvent);
        }
    }

    @Override
    public void onAdClose() {
        Logger.d(BaiduSDKWrapper.getTag(), "onAdClose Title: " + adInfo.getTitle());
        if (adInfo != null) {
            if (listener != null) {
                ThreadUtils.runOnUiThread(new AdCloseCallback(this));
            } else {
                Logger.d(BaiduSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClosed. uuid: "
                        + adInfo.getUuid());
            }
        }
    }

    @Override
    public void onAdFailed(int code, String message) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onAdFailed. code: " + code +", msg: " + message);
        // No-fill and failure are handled the same way: an expired request goes to
        // handleFailedExpired, and an on-time one reports AD_LOAD_FAILED_ON_TIME with the SDK code
        // as a string and its message.
        adRequester.finished = true;

        if (adRequester.isExpired()) {
            adRequester.handleFailedExpired();
        } else {
            adRequester.onAdRequestFailedCallback(
                    activity,
                    "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(code),
                    message);
        }
    }

    @Override
    public void onNoAd(int code, String message) {
        Logger.d(BaiduSDKWrapper.getTag(), "requestInteractionExpressAd onNoAd. code: " + code +", msg: " + message);
        adRequester.finished = true;

        if (adRequester.isExpired()) {
            adRequester.handleFailedExpired();
        } else {
            adRequester.onAdRequestFailedCallback(
                    activity,
                    "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(code),
                    message);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        Logger.d(BaiduSDKWrapper.getTag(), "onVideoDownloadFailed Title: " + adInfo.getTitle());
        downloadFailed = true;
    }

    @Override
    public void onVideoDownloadSuccess() {
        Logger.d(BaiduSDKWrapper.getTag(), "onVideoDownloadSuccess Title: " + adInfo.getTitle());
        videoCached = true;
    }

    @Override
    public void onADExposureFailed() {
        // Exposure failure, cache results and landing-page close are only logged; none of them
        // changes state or reaches the listener.
        Logger.d(BaiduSDKWrapper.getTag(), "onADExposureFailed Title: " + adInfo.getTitle());
    }

    @Override
    public void onAdCacheFailed() {
        Logger.d(BaiduSDKWrapper.getTag(), "onAdCacheFailed Title: " + adInfo.getTitle());
    }

    @Override
    public void onAdCacheSuccess() {
        Logger.d(BaiduSDKWrapper.getTag(), "onAdCacheSuccess Title: " + adInfo.getTitle());
    }

    @Override
    public void onLpClosed() {
        Logger.d(BaiduSDKWrapper.getTag(), "onLpClosed Title: " + adInfo.getTitle());
    }

}
