/*
 * Receives the result of a Baidu feed ad request and turns each returned NativeResponse into an
 * AdInfo2 and a BaiduNativeAdCallBack, which are gathered in the batch load callback. A failure
 * and a "no ad" reply both go through onNativeFail, which marks the requester finished and then
 * takes either its expired path or its failure report. On success the requester's expiry is read
 * once for the whole batch. An expired batch still builds every callback, but each priced ad gets
 * a bidding-fail notice and the batch goes to reportResult; a fresh batch is marked successful and
 * delivered through the requester's callback.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdAppInfo;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.loader.listener.NativeAdListener;

import java.util.List;

/**
 * Baidu feed ad listener.
 */
public class BaiduFeedAdListener implements BaiduNativeManager.FeedAdListener {
    public final Activity activity;
    /**
     * Requester whose finished flag, expiry state, price info and reporting methods this listener
     * drives; the callbacks built here reach the wrapper's context and SDK name through it.
     */
    public final BaiduSDKWrapper.BaiduAdRequester adRequester;
    public final NativeAdListener listener;
    public final AdBatchHelper.AdLoadCallback loadCallback;

    public BaiduFeedAdListener(BaiduSDKWrapper.BaiduAdRequester baiduAdRequester, Activity activity,
                               NativeAdListener listener, AdBatchHelper.AdLoadCallback callback) {
        this.adRequester = baiduAdRequester;
        this.activity = activity;
        this.listener = listener;
        this.loadCallback = callback;
    }

    @Override
    public void onNativeFail(int errorCode, String message) {
        Logger.e(BaiduSDKWrapper.getTag(), "requestNativeAd onNativeFail, ErrorCode : "
                + errorCode + ", msg : " + message);
        // Set before branching, so the request counts as done whether the failure is reported or
        // handled as expired.
        adRequester.finished = true;

        if (adRequester.isExpired()) {
            adRequester.handleFailedExpired();
        } else {
            adRequester.onAdLoadFailedCallback(activity, errorCode, message);
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // The same finished flag is set on success, before the list is inspected.
        adRequester.finished = true;
        int adSize;
        // A null or empty list is routed to the success-with-no-ad handler, not to the failure
        // path.
        if (list == null || list.isEmpty()) {
            adRequester.handleSuccessNoAd(activity);
        } else {
            // Expiry is read once before the loop so every ad in the batch takes the same branch;
            // handleSuccessExpired runs once, before any response is parsed.
            boolean expired = adRequester.isExpired();
            if (expired) {
                adRequester.handleSuccessExpired();
            }
            adSize = list.size();
            Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd onNativeLoad adSize : " + adSize);
            for (NativeResponse nr : list) {
                AdInfo2 adInfo = adRequester.adRequest.createAdInfo();
                AdAppInfo appInfo = null;
                // App info is allocated only for responses that need an app download; otherwise it
                // stays null, and the callback's getAppMiitInfo returns that null.
                if (nr.isNeedDownloadApp()) {
                    appInfo = new AdAppInfo();
                }
                // Fills adInfo, and appInfo when present, from the response.
                BaiduSDKWrapper.BaiduAdRequester.dispatchNativeParse(adRequester, nr, adInfo, appInfo);
                String ecpmLevel = nr.getECPMLevel();
                Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd onNativeLoad ECPMLevel: " + ecpmLevel);
                if (!TextUtils.isEmpty(ecpmLevel)) {
                    // The ECPM level is parsed as a decimal integer; for example "350" becomes
                    // 350, which updates both the request's price info and this ad's own ecpm.
                    int ecpm = Integer.valueOf(ecpmLevel);
                    adRequester.adRequest.getPriceInfo().updateEcpm(ecpm);
                    adInfo.setEcpm(ecpm);
                    if (expired) {
                        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd onNativeLoad  biddingFail ECPMLevel: " + ecpmLevel);
                        // For an expired batch, each priced ad is told to the SDK as a lost bid,
                        // with code 101 mapped by SDK name, and a matching AdLossEvent is
                        // dispatched. Ads without an ECPM level get neither.
                        nr.biddingFail(String.valueOf(LossReasonMapper.map(adRequester.wrapper.getSdkName(), 101)));
                        EventDispatcher.getInstance().dispatch(
                                adRequester.wrapper.context,
                                new AdLossEvent(adInfo, 101));
                    }
                }
                // The callback keeps this listener so it can later reach the requester, context
                // and app listener. Its info is registered and then added to the batch, so the
                // batch holds one info per response, in list order.
                BaiduNativeAdCallBack callBack = new BaiduNativeAdCallBack(this, nr, adInfo, appInfo);
                callBack.registerAdInfo(adInfo);
                loadCallback.addAdInfo(adInfo);
            }
            // Expired batches go to reportResult instead of the callback.
            if (expired) {
                adRequester.reportResult(loadCallback);
            } else {
                // The batch is marked successful before its result is read and handed to the
                // requester's callback with the activity.
                loadCallback.setSuccess(true);
                adRequester.callback.onResponse(activity, loadCallback.getResult());
            }
        }
    }

    @Override
    public void onNoAd(int errorCode, String message) {
        Logger.e(BaiduSDKWrapper.getTag(), "requestNativeAd onNoAd, ErrorCode : "
                + errorCode + ", msg : " + message);
        // After its own log line, a no-ad reply is handled exactly like a failure, including the
        // finished flag and the expiry check.
        onNativeFail(errorCode, message);
    }

    @Override
    public void onVideoDownloadSuccess() {
        // Video download and landing-page events are only logged.
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd onVideoDownloadSuccess");
    }

    @Override
    public void onVideoDownloadFailed() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd onVideoDownloadFailed");
    }

    @Override
    public void onLpClosed() {
        Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd onLpClosed");
    }
}
