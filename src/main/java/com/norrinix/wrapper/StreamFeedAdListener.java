/*
 * Handles the ad SDK's answer to one stream feed request on behalf of a TTAdRequester, following
 * the same steps as FeedAdListener but creating StreamNativeAdCallback objects. An error or an
 * empty batch goes to the requester's failure or no-ad handlers. Otherwise each ad is parsed into
 * an AdInfo2, registered with its own callback, and added to loadCallback before delivery.
 * isExpired, read once, chooses between normal delivery and the expired path.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdAppInfo;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.Logger;
import com.norrinix.loader.policy.NativePolicy;

import java.util.List;

/**
 * Receives the SDK result of one stream feed request and turns each returned ad into an AdInfo2
 * added to loadCallback.
 */
public class StreamFeedAdListener implements TTAdNative.FeedAdListener {
    /**
     * Public so that StreamNativeAdCallback can pass the requester and policy to the rendering
     * helper.
     */
    public final TTSDKWrapper.TTAdRequester requester;
    private final Activity activity;
    private final AdBatchHelper.AdLoadCallback loadCallback;
    public final NativePolicy policy;

    public StreamFeedAdListener(TTSDKWrapper.TTAdRequester requester, Activity activity, NativePolicy policy, AdBatchHelper.AdLoadCallback loadCallback) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(int code, String message) {
        Logger.e(TTSDKWrapper.getTag(), "requestStreamAd onError, code : " + code + " ,message : " + message);
        // finished is set before the expiry check, whether the request fails or loads.
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
            return;
        }
        requester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> feedAds) {
        requester.finished = true;
        // Only the first element is checked for null. A null or empty list is reported as a
        // success with no ad.
        if (feedAds == null || feedAds.isEmpty() || feedAds.get(0) == null) {
            requester.handleSuccessNoAd(activity);
            return;
        }
        // Read once, so handleSuccessExpired and the final choice of reporting path follow the
        // same answer.
        final boolean expired = requester.isExpired();
        if (expired) {
            requester.handleSuccessExpired();
        }
        //获取广告信息
        Logger.d(TTSDKWrapper.getTag(), "requestStreamAd onFeedAdLoad adSize : " + feedAds.size());
        for (TTFeedAd mTTFeedAd : feedAds) {
            AdInfo2 adInfo = requester.adRequest.createAdInfo();
            AdAppInfo appInfo = null;
            // An AdAppInfo exists only when the ad carries compliance info; otherwise null flows
            // to parsing and to the callback.
            if (null != mTTFeedAd.getComplianceInfo()) {
                appInfo = new AdAppInfo();
            }
            TTSDKWrapper.TTAdRequester.parseNativeAdFor(requester, mTTFeedAd, adInfo, appInfo);
            // Each callback receives the whole batch list as well as its own ad.
            StreamNativeAdCallback callback = new StreamNativeAdCallback(this, adInfo, mTTFeedAd, feedAds, appInfo);
            //注册广告结果回调
            callback.registerAdInfo(adInfo);
            //添加原生广告结果
            loadCallback.addAdInfo(adInfo);
        }
        // An expired batch is still fully built, but it goes to reportResult rather than being
        // marked successful and passed to onResponse.
        if (expired) {
            requester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            requester.callback.onResponse(activity, loadCallback.getResult());
        }
    }
}
