/*
 * Handles the ad SDK's reward video load results for one request and holds the state that the
 * callback and the interaction listener read: the app listener, adInfo, loadTime and the created
 * callback. On load it marks the requester finished, fills adInfo, and wires a RewardVideoCallback
 * and a RewardInteractionListener to the ad. It then adds adInfo to loadCallback and either
 * reports the result (expired) or delivers it. A later cache notification forwards readiness to
 * the listener and dispatches a render event.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdBatchHelper;
import com.norrinix.AdInfo2;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.Logger;
import com.norrinix.EventDispatcher;
import com.norrinix.AdRenderEvent;

public class RewardVideoLoader implements TTAdNative.RewardVideoAdListener {
    public final TTSDKWrapper.TTAdRequester requester;
    public final Activity activity;
    public final RewardedVideoAdListener listener;
    public final AdInfo2 adInfo;
    public final AdBatchHelper.AdLoadCallback loadCallback;
    /**
     * Set in onRewardVideoAdLoad and passed to the render event; it is still 0 if the cache
     * callback arrives before the load callback.
     */
    public long loadTime;
    /**
     * Assigned in onRewardVideoAdLoad; null until then, which onRewardVideoCached checks for.
     */
    public SimpleRewardVideoCallBack callback;

    public RewardVideoLoader(TTSDKWrapper.TTAdRequester requester,
                             Activity activity,
                             RewardedVideoAdListener listener,
                             AdInfo2 adInfo,
                             AdBatchHelper.AdLoadCallback loadCallback) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.adInfo = adInfo;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(int i, String s) {
        Logger.e(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onError" + ", code : " + i + " ,message : " + s);
        requester.finished = true;
        // An expired request goes to handleFailedExpired instead of the failure callback.
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdLoadFailedCallback(activity, i, s);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoAdLoad");
        loadTime = System.currentTimeMillis();
        requester.finished = true;
        // Read once so that the early handleSuccessExpired call and the final branch agree.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleSuccessExpired();
        }

        adInfo.setAdType(4);
        TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(
                requester, adInfo, ttRewardVideoAd.getMediaExtraInfo());

        // Created before registerAdInfo below, and before onRewardVideoCached can use it.
        callback = new RewardVideoCallback(this, ttRewardVideoAd);
        // 设置交互监听
        ttRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        if (4 == ttRewardVideoAd.getInteractionType()) {
            // 下载类型广告，设置下载监听
            adInfo.setActionType(2);
            TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(
                    requester, adInfo, ttRewardVideoAd);
        }
        // Runs after both listeners are bound, so the adInfo delivered below already carries the
        // action type and media extra info.
        callback.registerAdInfo(adInfo);
        loadCallback.addAdInfo(adInfo);
        if (isExpired) {
            // 上报
            requester.reportResult(loadCallback);
        } else {
            loadCallback.setSuccess(true);
            // 回调加载成功
            requester.callback.onResponse(activity, loadCallback.getResult());
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoCached ttRewardVideoAd");
        if (null != listener) {
            // The cache signal reaches the listener only when both the listener and the callback
            // exist; the render event below is dispatched either way.
            if (null != callback) {
                callback.setRewardVideoCached(listener);
            }
        } else {
            Logger.d(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }

        // 上报渲染
        AdRenderEvent renderEvent = new AdRenderEvent(loadTime, adInfo);
        renderEvent.prepare();
        EventDispatcher.getInstance().dispatch(requester.wrapper.context, renderEvent);
    }

    @Override
    public void onRewardVideoCached() {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoCached");
    }
}
