/*
 * Receives the SDK's splash load and render results and turns them into the requester's success or
 * failure report. A load failure and a render failure are handled the same way: the requester is
 * marked finished, then handleFailedExpired or onAdRequestFailedCallback runs depending on expiry.
 * A successful load only logs; a result is produced once the splash has rendered, when its ad info
 * is built, wrapped in a TTSplashAdCallBackImpl and delivered through the shared loadCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.view.SplashSkipViewGroup;
import com.norrinix.Logger;

public class TTSplashAdCallback implements TTAdNative.CSJSplashAdListener {
    public final TTSDKWrapper.TTAdRequester outer;
    public final Activity activity;
    /**
     * The only non-final field, and nothing here assigns it.
     */
    public SplashSkipViewGroup skipViewGroup;
    public final AdBatchHelper.AdLoadCallback loadCallback;
    public final SplashAdListener listener;
    /**
     * Requested splash size, copied onto the ad info when rendering succeeds.
     */
    public final int width, height;
    public final SplashPolicy policy;

    public TTSplashAdCallback(TTSDKWrapper.TTAdRequester ttAdRequester, Activity activity, int width, int height, SplashPolicy policy, SplashAdListener splashAdListener, AdBatchHelper.AdLoadCallback adLoadCallback) {
        outer = ttAdRequester;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.policy = policy;
        this.listener = splashAdListener;
        loadCallback = adLoadCallback;
    }

    @Override
    public void onSplashLoadSuccess() {
        Logger.d(TTSDKWrapper.getTag(), "onSplashLoadSuccess");
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        int errCode = error.getCode();
        String errMsg = error.getMsg();
        Logger.d(TTSDKWrapper.getTag(), "onSplashLoadFail. code: " + errCode + ", message: " + errMsg);
        outer.finished = true;
        if (outer.isExpired()) {
            outer.handleFailedExpired();
            return;
        }
        outer.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(errCode), errMsg);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
        int errCode = error.getCode();
        String errMsg = error.getMsg();
        Logger.d(TTSDKWrapper.getTag(), "onSplashRenderFail. code: " + errCode + ", message: "
                + errMsg);
        outer.finished = true;
        if (outer.isExpired()) {
            outer.handleFailedExpired();
            return;
        }
        outer.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(errCode), errMsg);
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        Logger.d(TTSDKWrapper.getTag(), "onSplashRenderSuccess");
        // The ad info gets its media extra info and size before the expiry check, so it is
        // complete whether or not the request has expired.
        AdInfo2 adInfo = outer.adRequest.createAdInfo();
        TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(outer, adInfo, csjSplashAd.getMediaExtraInfo());
        adInfo.setWidth(width);
        adInfo.setHeight(height);
        //在广告未过期进行判断
        outer.finished = true;
        boolean expired = outer.isExpired();
        if (expired) {
            outer.handleSuccessExpired();
        }
        // The wrapper receives this callback object, whose public fields hold the listener, policy
        // and skip view.
        TTSplashAdCallBackImpl callBackImpl = new TTSplashAdCallBackImpl(this, csjSplashAd, adInfo);
        callBackImpl.registerAdInfo(adInfo);
        loadCallback.addAdInfo(adInfo);
        // An expired request still adds the ad and goes through reportResult; a live one is marked
        // successful and answered with a single onResponse call.
        if (expired) {
            outer.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            outer.callback.onResponse(activity, loadCallback.getResult());
        }
    }
}
