/*
 * Bridges the splash SDK's callbacks for one request to the app's SplashAdListener and the event
 * dispatcher. onADLoaded follows the reward listener's path: mark finished, handle expiry, record
 * a positive eCPM and send a loss notice when expired, create a SplashCallback, add the ad info to
 * the batch callback, then report through reportResult or send a success response. Showing happens
 * later in SplashCallback.showSplashAd, which reads this listener's activity, policies and
 * container. Clicks and exposure post UI tasks and dispatch events. Dismissal goes through the
 * wrapper's shared dismiss notifier, as can a no-ad result.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.AdTimeoutPolicy;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.wrapper.GDTSDKWrapper.AdRequester2;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashListener implements SplashADListener {
    /**
     * May be null. The forwarding callbacks check it before posting tasks.
     */
    public final SplashAdListener splashListener;
    public final AdInfo2 adInfo;
    /**
     * The view group that SplashCallback.showSplashAd clears and then shows the ad into.
     */
    public final ViewGroup container;
    public final AdBatchHelper.AdLoadCallback loadCallback;

    public GdtSplashListener(
            final AdRequester2 adRequester,
            final SplashAdListener splashListener,
            final AdInfo2 adInfo,
            final Activity activity,
            final AdTimeoutPolicy timeoutPolicy,
            final SplashPolicy splashPolicy,
            final ViewGroup container,
            final AdBatchHelper.AdLoadCallback loadCallback
    ) {
        this.adRequester = adRequester;
        this.splashListener = splashListener;
        this.adInfo = adInfo;
        this.activity = activity;
        this.timeoutPolicy = timeoutPolicy;
        this.splashPolicy = splashPolicy;
        this.container = container;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onADClicked() {
        Logger.d(GDTSDKWrapper.getLogTag(), "onADClicked. uuid: " + adInfo.getUuid());

        if (this.splashListener != null) {
            ThreadUtils.runOnUiThread(new SplashClickTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
        }

        // The click event is dispatched even when there is no splash listener.
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(this.adRequester.wrapper.context, clickEvent);
    }

    @Override
    public void onADExposure() {
        Logger.d(GDTSDKWrapper.getLogTag(), "onADExposure. uuid: " + adInfo.getUuid());
        // Exposure maps to onSplashAdShow. onSplashAdPresent is posted separately by
        // SplashCallback.showSplashAd.
        if (this.splashListener != null) {
            ThreadUtils.runOnUiThread(new SplashShowTask(this));

        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
        }

        final AdShowEvent2 showEvent = new AdShowEvent2();
        showEvent.adInfo = adInfo;
        showEvent.type = 1;
        // prepare runs before dispatch, as in the reward listener.
        showEvent.prepare();

        EventDispatcher.getInstance().dispatch(this.adRequester.wrapper.context, showEvent);
    }

    @Override
    public void onADPresent() {
        // Only logs. The present callback comes from showSplashAd instead.
        Logger.d(GDTSDKWrapper.getLogTag(), "onADPresent. uuid: " + adInfo.getUuid());
    }

    @Override
    public void onADLoaded(long expireTime) {
        // (1) 记录请求返回标志位
        this.adRequester.finished = true;

        // When expired, handleSuccessExpired runs first. The flag later sends the result to
        // reportResult instead of a success response.
        boolean expired = adRequester.isExpired();
        if (expired) {
            adRequester.handleSuccessExpired();
        }
        int ecpm = adRequester.splashAd.getECPM();
        Logger.d(GDTSDKWrapper.getLogTag(),
                "requestSplashAd onADLoad. ECPM: " + ecpm);
        // Example: eCPM 0 leaves the price untouched and sends no loss notice even if expired.
        // eCPM 250 on an expired request updates the price and reports 250 as lost with reason
        // 101.
        if (ecpm > 0) {
            adRequester.adRequest.getPriceInfo().updateEcpm(ecpm);
            adInfo.setEcpm(ecpm);
            if (expired) {
                Logger.d(GDTSDKWrapper.getLogTag(),
                        "requestSplashAd onADLoad. sendLossNotification ECPM: " + ecpm);
                adRequester.splashAd.sendLossNotification(ecpm,
                        LossReasonMapper.map(adRequester.wrapper.getSdkName(), 101),
                        "");
                EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, new AdLossEvent(adInfo, 101));
            }
        }

        // The callback is registered against the ad info and is not kept in a field here.
        SplashCallback wrapperCallback = new SplashCallback(this);
        wrapperCallback.registerAdInfo(adInfo);

        // (2) 设置广告信息
        loadCallback.addAdInfo(adInfo);

        if (expired) {
            adRequester.reportResult(loadCallback);
        } else {
            // Success is set before getResult is read for the response.
            this.loadCallback.setSuccess(true);
            adRequester.callback.onResponse(activity, loadCallback.getResult());
        }
    }

    @Override
    public void onADDismissed() {
        // The splash listener may be null here. The notifier receives it as is.
        GDTSDKWrapper.accessNotifySplashDismiss(this.adRequester.wrapper, this.splashListener, this.adInfo);
    }

    @Override
    public void onNoAD(AdError error) {
        this.adRequester.finished = true;
        Logger.d(GDTSDKWrapper.getLogTag(), "onNoAD has response " + this.adRequester.finished);
        // The pending flag is set by SplashCallback.showSplashAd. If the show has already started,
        // a no-ad result is also turned into a dismiss notice, and this happens before the expiry
        // check.
        if (AdRequester2.accessIsPending(this.adRequester) ) {
            Logger.d(GDTSDKWrapper.getLogTag(), "mSplashAdLoaded bt onNoAD");
            GDTSDKWrapper.accessNotifySplashDismiss(this.adRequester.wrapper, this.splashListener, this.adInfo);
        }
        // expired
        if (this.adRequester.isExpired()) {
            this.adRequester.handleFailedExpired();
            return;
        }

        Logger.d(GDTSDKWrapper.getLogTag(),
                "onNoAD. uuid: " + adInfo.getUuid() + ", errorCode:" + error.getErrorCode()
                        + ", errorMsg:" + error.getErrorMsg());
        this.adRequester.onAdLoadFailedCallback(this.activity, error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Only logs the countdown.
        Logger.d(GDTSDKWrapper.getLogTag(), "onADTick. uuid: " + adInfo.getUuid() + ",millisUntilFinished" + millisUntilFinished);
    }

    public final AdRequester2 adRequester;
    public final Activity activity;
    /**
     * May be null. SplashCallback then passes an empty skip position.
     */
    public final AdTimeoutPolicy timeoutPolicy;
    public final SplashPolicy splashPolicy;
}
