/*
 * Receives playback events for one loaded reward video and relays most of them to the app's
 * RewardedVideoAdListener held by the loader. Each relayed event is posted to the UI thread as its
 * own task object, and only when that listener is non-null; otherwise the skip is logged with the
 * ad's uuid. Show and bar-click events are also dispatched as tracking events whether or not a
 * listener exists, and a click additionally runs checkUnlockKeyguardFor. onRewardArrived is only
 * logged.
 */
package com.norrinix.wrapper;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.Logger;
import com.norrinix.EventDispatcher;
import com.norrinix.ThreadUtils;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Shared with the loader; the listener, adInfo and requester are all read through it on each
     * event.
     */
    public final RewardVideoLoader loader;

    public RewardInteractionListener(RewardVideoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onAdShow");
        // The null check lives here because the posted tasks call the listener without checking
        // it.
        if (null != loader.listener) {
            ThreadUtils.runOnUiThread(new TTRewardShowTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + loader.adInfo.getUuid());
        }
        // 上报曝光
        AdShowEvent2 showEvent = new AdShowEvent2();
        showEvent.adInfo = loader.adInfo;
        showEvent.result = 1;
        showEvent.prepare();
        EventDispatcher.getInstance().dispatch(loader.requester.wrapper.context, showEvent);
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onAdVideoBarClick");
        if (null != loader.listener) {
            ThreadUtils.runOnUiThread(new AdVideoBarClickTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + loader.adInfo.getUuid());
        }
        // 上报点击
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = loader.adInfo;
        clickEvent.result = 1;
        // Unlike the show event, this click event is dispatched without a prepare() call.
        EventDispatcher.getInstance().dispatch(loader.requester.wrapper.context, clickEvent);

        // Called on every bar click, after the click event is dispatched, whether or not a
        // listener is set.
        TTSDKWrapper.TTAdRequester.checkUnlockKeyguardFor(loader.requester, loader.adInfo);
    }

    @Override
    public void onAdClose() {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onAdClose");
        // Close is relayed but not reported as a tracking event.
        if (null != loader.listener) {
            ThreadUtils.runOnUiThread(new TTRewardCloseTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdClose. uuid: " + loader.adInfo.getUuid());
        }
    }

    /**
     * Error, completion and skip events follow the same relay-only pattern as onAdClose, with no
     * tracking event.
     */
    @Override
    public void onVideoError() {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onVideoError");
        if (null != loader.listener) {
            ThreadUtils.runOnUiThread(new VideoErrorTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onVideoError. uuid: " + loader.adInfo.getUuid());
        }
    }

    @Override
    public void onVideoComplete() {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onVideoComplete");
        if (null != loader.listener) {
            ThreadUtils.runOnUiThread(new TTVideoCompleteTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onVideoComplete. uuid: " + loader.adInfo.getUuid());
        }
    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg) {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd " + "onRewardVerify"
                + "verify:" + verify
                + ", amount:" + amount
                + ", name:" + name
                + ", errorCode:" + errorCode
                + ", errorMsg:" + errorMsg);
        if (null != loader.listener) {
            // Only verify, amount and name reach the task; errorCode and errorMsg are logged and
            // then dropped.
            ThreadUtils.runOnUiThread(new TTRewardVerifyTask(this, verify, amount, name));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRewardVerify. uuid: " + loader.adInfo.getUuid());
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // Only logged; it is neither relayed to the listener nor reported.
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd " + "onRewardArrived"
                + "isRewardValid:" + isRewardValid
                + ", rewardType:" + rewardType
                + ", extraInfo:" + extraInfo);
    }

    @Override
    public void onSkippedVideo() {
        Logger.d(TTSDKWrapper.getTag(), "requestRewardVideoAd onSkippedVideo");
        if (null != loader.listener) {
            ThreadUtils.runOnUiThread(new SkippedVideoTask(this));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onSkippedVideo. uuid: " + loader.adInfo.getUuid());
        }
    }
}
