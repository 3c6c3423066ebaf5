/*
 * Receives splash ad load results from the SDK. Like the native listener, each result first sets
 * adRequester.finished. Errors and SDK timeouts then check isExpired, going to handleFailedExpired
 * if expired or onAdLoadFailedCallback otherwise. A loaded splash is wrapped in a
 * SplashShowCallBack, added to loadCallback and reported at once. The stored activity, policy and
 * app listener are read later by the show callback and the interaction tasks.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.ErrorCodeMapper;
import com.norrinix.Logger;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQySplash;

/**
 * @Description: 开屏加载回调listener
 **/
public class SplashLoadListener implements IQYNative.SplashAdListener {

    public final IQYSDKWrapper.AdRequester2 adRequester;
    public final Activity activity;
    /**
     * The adInfo passed in is used only by the onTimeout log. A successful load creates a fresh
     * AdInfo2, and that one is bound to the show callback.
     */
    public final AdInfo2 adInfo;
    public final SplashPolicy policy;
    public final SplashAdListener listener;
    public final AdBatchHelper.AdLoadCallback loadCallback;

    public SplashLoadListener(
            IQYSDKWrapper.AdRequester2 adRequester, Activity activity,
            AdInfo2 adInfo, SplashPolicy policy, SplashAdListener listener, AdBatchHelper.AdLoadCallback loadCallback) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.adInfo = adInfo;
        this.policy = policy;
        this.listener = listener;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(int i) {
        String message = ErrorCodeMapper.getErrorMessage("iqy_ad_sdk", String.valueOf(i));
        Logger.e(IQYSDKWrapper.getLogTag(),
                "requestExpressBannerAd onError, code : " + i + ", message: " + message);
        // set on ad loaded finished
        adRequester.finished = true;

        // check if is expired
        if (adRequester.isExpired()) {
            // handle expired ad
            adRequester.handleFailedExpired();
            // Returning keeps an expired request from also being reported as a load failure.
            return;
        }

        // handle ad load failed
        adRequester.onAdLoadFailedCallback(activity, i, message);
    }

    @Override
    public void onSplashAdLoad(IQySplash iQySplash) {
        Logger.d(IQYSDKWrapper.getLogTag(), "onSplashAdLoad: 开屏广告请求成功");
        // get adInfo
        AdInfo2 adInfo = adRequester.adRequest.createAdInfo();
        // set on ad loaded finished
        adRequester.finished = true;
        SplashShowCallBack showCallBack = new SplashShowCallBack(this, adInfo, iQySplash);
        showCallBack.registerAdInfo(adInfo);
        loadCallback.addAdInfo(adInfo);
        loadCallback.setSuccess(true);
        adRequester.callback.onResponse(activity, loadCallback.getResult());
    }

    @Override
    public void onTimeout() {
        // set request finished
        adRequester.finished = true;
        // has response
        Logger.d(IQYSDKWrapper.getLogTag(), "onTimeout has response");
        // An SDK timeout after the requester has expired goes to handleFailedExpired, the same as
        // an expired error.
        if (adRequester.isExpired()) {
            adRequester.handleFailedExpired();
            return;
        }

        // Otherwise the timeout is reported as a failure with the code "timeout" and an empty
        // message.
        Logger.d(IQYSDKWrapper.getLogTag(), "onTimeout."
                + " uuid: " + adInfo.getUuid()
                + ", errorCode: " + "timeout"
                + ", errorMsg:" + "");
        // handle ad load failed
        adRequester.onAdLoadFailedCallback(activity, "timeout", "");
    }

}
