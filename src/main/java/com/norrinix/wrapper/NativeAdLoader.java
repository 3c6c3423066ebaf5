/*
 * Handles the ad SDK's native load results for one request. Both outcomes first mark the requester
 * finished; an error goes to the failure callback, or to handleFailedExpired once the request has
 * expired. On success each ad is parsed into an AdInfo2, wrapped in a TTNativeAdCallback and added
 * to loadCallback. The batch is then reported when expired, or delivered through
 * requester.callback.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.Logger;
import com.norrinix.AdAppInfo;

import java.util.List;

public class NativeAdLoader implements TTAdNative.NativeAdListener {
    public final TTSDKWrapper.TTAdRequester requester;
    public final Activity activity;
    public final NativePolicy policy;
    public final AdBatchHelper.AdLoadCallback loadCallback;

    public NativeAdLoader(TTSDKWrapper.TTAdRequester requester, Activity activity, NativePolicy policy,
                          AdBatchHelper.AdLoadCallback loadCallback) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(int i, String s) {
        Logger.e(TTSDKWrapper.getTag(),
                "requestNativeAd onError" + ", code : " + i + " ,message : " + s);
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdLoadFailedCallback(activity, i, s);
        }
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // 标记加载返回
        requester.finished = true;
        // Only the first element is null-checked; a null or empty list, or a null head, goes to
        // handleSuccessNoAd.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            // ad为空，终止执行
            requester.handleSuccessNoAd(activity);
            return;
        }
        // Read once so that the early handleSuccessExpired call and the final report-or-deliver
        // branch agree.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleSuccessExpired();
        }
        Logger.d(TTSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad adSize : " + list.size());

        // 解析并回调加载结果
        for (TTNativeAd ad : list) {
            AdInfo2 adInfo = requester.adRequest.createAdInfo();
            AdAppInfo appInfo = null;
            if (ad.getComplianceInfo() != null) { // 合规信息可能为空
                appInfo = new AdAppInfo();
            }
            // parseNativeAdFor fills adInfo, and appInfo when compliance info exists; otherwise
            // appInfo stays null and the callback's getAppMiitInfo returns null.
            TTSDKWrapper.TTAdRequester.parseNativeAdFor(requester, ad, adInfo, appInfo);
            TTNativeAdCallback callback =
                    new TTNativeAdCallback(this, adInfo, ad, list, appInfo);
            callback.registerAdInfo(adInfo);
            loadCallback.addAdInfo(adInfo);
        }
        if (isExpired) {
            // 上报
            requester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            // 回调加载成功
            requester.callback.onResponse(activity, loadCallback.getResult());
        }
    }
}
