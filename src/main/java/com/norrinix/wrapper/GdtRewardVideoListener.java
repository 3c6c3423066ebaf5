/*
 * Receives the reward video SDK's callbacks for one request and turns them into calls on the app's
 * RewardedVideoAdListener, UI-thread tasks and dispatched analytics events. On load it marks the
 * requester finished, records a positive eCPM, builds a RewardCallback for the ad info, adds the
 * ad info to the batch load callback, and then either reports through the requester when the
 * request has expired or sends a success response. onVideoCached and onADLoad may arrive in either
 * order. The videoCached flag and the rewardCallback field make sure the cached notice still goes
 * out in both orders. Listener calls are posted only when a videoListener was supplied.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdRenderEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.AdRequester2;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoListener implements RewardVideoADListener {
    /**
     * May be null. Each forwarding callback checks it and only logs when it is null.
     */
    public final RewardedVideoAdListener videoListener;
    public final AdBatchHelper.AdLoadCallback loadCallback;

    public GdtRewardVideoListener(
            final AdRequester2 adRequester,
            final AdInfo2 adInfo,
            final RewardedVideoAdListener videoListener,
            final AdBatchHelper.AdLoadCallback loadCallback,
            final Activity activity
    ) {
        this.adRequester = adRequester;
        this.adInfo = adInfo;
        this.videoListener = videoListener;
        this.loadCallback = loadCallback;
        this.activity = activity;
    }

    @Override
    public void onADLoad() {
        // Marks the request as answered before anything else. onError does the same, so the
        // requester sees a response on both paths.
        this.adRequester.finished = true;

        // Start time for the AdRenderEvent in notifyCached. If the video was cached before this
        // load, the event is sent a moment later with almost no gap.
        loadStartTime = System.currentTimeMillis();

        // An expired request still runs handleSuccessExpired here. The same flag later sends the
        // ad to reportResult instead of the normal success response.
        boolean expired = adRequester.isExpired();
        if (expired) {
            adRequester.handleSuccessExpired();
        }
        // Only a positive eCPM updates the price info and ad info. With zero or a negative value,
        // both keep their earlier price.
        int ecpm = AdRequester2.accessRewardVideoAd(adRequester).getECPM();
        Logger.d(GDTSDKWrapper.getLogTag(),
                "requestRewardVideoAd onADLoad. ECPM: " + ecpm);
        if (ecpm > 0) {
            this.adRequester.adRequest.getPriceInfo().updateEcpm(ecpm);
            adInfo.setEcpm(ecpm);
            // An expired load with a positive eCPM reports its own eCPM as the losing price.
            // Reason code 101 goes through LossReasonMapper for the SDK and is sent raw in the
            // AdLossEvent. An expired load with eCPM 0 sends neither.
            if (expired) {
                Logger.d(GDTSDKWrapper.getLogTag(),
                        "requestRewardVideoAd onADLoad. sendLossNotification ECPM: " + ecpm);
                AdRequester2.accessRewardVideoAd(adRequester).sendLossNotification(ecpm,
                        LossReasonMapper.map(adRequester.wrapper.getSdkName(), 101),
                        "");
                EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, new AdLossEvent(adInfo, 101));
            }
        }

        // RewardCallback exists only from this point. Until then, onVideoCached can only set the
        // flag.
        rewardCallback = new RewardCallback(this);
        rewardCallback.registerAdInfo(adInfo);

        // 视频先于加载完成缓存时，补发缓存回调
        if (videoCached) {
            notifyCached();
        }

        // The ad info is added before the branch, so both the expired and the normal path see it.
        this.loadCallback.addAdInfo(adInfo);

        if (expired) {
            adRequester.reportResult(loadCallback);
        } else {
            // Success must be set before getResult is read for the response.
            this.loadCallback.setSuccess(true);
            adRequester.callback.onResponse(activity, loadCallback.getResult());
        }
    }

    @Override
    public void onVideoCached() {
        // The flag is set before the null check, so a cache signal that comes before onADLoad is
        // kept and replayed there.
        videoCached = true;
        Logger.d(GDTSDKWrapper.getLogTag(),
                "requestRewardVideoAd onRewardVideoCached");
        if (rewardCallback != null) {
            notifyCached();
        }
    }

    /**
     * Tells the listener the video is cached through rewardCallback. The AdRenderEvent is
     * dispatched even when there is no listener.
     */
    private void notifyCached() {
        if (this.videoListener != null) {
            if (rewardCallback != null) {
                rewardCallback.setRewardVideoCached(this.videoListener);
            }
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onRewardVideoCached.");
        }

        // 上报端上缓存完毕的时间
        AdRenderEvent renderEvent = new AdRenderEvent(loadStartTime, adInfo);
        EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, renderEvent);
    }

    @Override
    public void onADShow() {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onAdShow");
        if (this.videoListener != null) {
            ThreadUtils.runOnUiThread(new GdtRewardShowTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        // This SDK-driven show event is separate from the AdShowEvent that
        // RewardCallback.showRewardedVideoAd dispatches when it calls showAD. prepare must run
        // before dispatch.
        AdShowEvent2 event2 = new AdShowEvent2();
        event2.adInfo = adInfo;
        event2.type = 1;
        event2.prepare();

        EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, event2);
    }

    @Override
    public void onADExpose() {
        // Only logs. Exposure is neither forwarded nor dispatched.
        Logger.d(GDTSDKWrapper.getLogTag(), "onADExpose");
    }

    @Override
    public void onReward(Map arg0) {
        // The reward map is not read; GdtRewardVerifyTask sends fixed values.
        Logger.d(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onReward");

        if (this.videoListener != null) {
            ThreadUtils.runOnUiThread(new GdtRewardVerifyTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onADClick() {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onAdVideoBarClick");
        if (this.videoListener != null) {
            ThreadUtils.runOnUiThread(new VideoClickTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
        }
        // The click event is dispatched whether or not a listener exists.
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(adRequester.wrapper.context, clickEvent);
    }

    @Override
    public void onVideoComplete() {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoComplete");
        // Completion and close are only forwarded to the listener. No analytics event is
        // dispatched for them.
        if (this.videoListener != null) {
            ThreadUtils.runOnUiThread(new GdtVideoCompleteTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onADClose() {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd onAdClose");
        if (this.videoListener != null) {
            ThreadUtils.runOnUiThread(new GdtRewardCloseTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onError(AdError adError) {
        Logger.e(GDTSDKWrapper.getLogTag(),
                "requestRewardVideoAd onError, code : " + adError.getErrorCode() + " ,message : "
                        + adError.getErrorMsg());
        // The failure path does not touch loadCallback. An expired request goes to
        // handleFailedExpired; otherwise the SDK's code and message go to the requester's failure
        // callback.
        adRequester.finished = true;

        if (adRequester.isExpired()) {
            adRequester.handleFailedExpired();
        } else {
            adRequester.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    /**
     * Zero until onADLoad runs.
     */
    public long loadStartTime;
    public final AdInfo2 adInfo;
    public final AdRequester2 adRequester;
    public final Activity activity;
    /**
     * Null until onADLoad creates it.
     */
    public SimpleRewardVideoCallBack rewardCallback;
    public boolean videoCached;
}
