/*
 * Turns the SDK's click, exposure, error and status events for one native ad into loader callbacks
 * and dispatched events. Clicks and exposures post a task to the UI thread for the
 * NativeAdListener when there is one. They then dispatch an AdClickEvent or AdShowEvent2 of type 1
 * with the wrapper context, whether or not a listener exists. Status changes on app ads either
 * forward download progress to the wrapper's download callback or start install tracking.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.AppInstallHelper;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

public
class NativeEventListener implements NativeADEventListener{

    public final GdtNativeAdCallBack owner;
    public final AdInfo2 adInfo;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callBack;
    public final NativeUnifiedADData nativeData;

    public
    NativeEventListener(GdtNativeAdCallBack owner,
                        AdInfo2 adInfo,
                        NativeAdListener listener,
                        SimpleNativeAdCallBack callBack,
                        NativeUnifiedADData nativeData) {
        this.owner = owner;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callBack = callBack;
        this.nativeData = nativeData;
    }

    @Override
    public
    void onADClicked() {
        // Install tracking with a ClickRewardListener starts only when the ad info type is 1.
        if (adInfo.getAdType() == 1) {
            AppInstallHelper.trackInstall(owner.listener.requester.wrapper.context, new ClickRewardListener(this));
        }

        // The listener callback runs later on the UI thread through a task, while the event
        // dispatch below runs on the calling thread.
        if (listener != null) {
            ThreadUtils.runOnUiThread(new GdtNativeClickTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }

        AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = adInfo;
        adClickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(owner.listener.requester.wrapper.context, adClickEvent);
    }

    @Override
    public
    void onADError(AdError error) {
        // Errors are only logged; no listener callback or event follows.
        Logger.d(GDTSDKWrapper.getLogTag(), "onADError :" + error.getErrorCode() + " , " + error.getErrorMsg());
    }

    @Override
    public
    void onADExposed() {
        Logger.d(GDTSDKWrapper.getLogTag(), "onADExposed");

        if (listener != null) {
            ThreadUtils.runOnUiThread(new GdtNativeShowTask(this));
        } else {
            Logger.d(GDTSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        AdShowEvent2 adShowEvent = new AdShowEvent2();
        adShowEvent.adInfo = adInfo;
        adShowEvent.type = 1;
        adShowEvent.prepare();
        EventDispatcher.getInstance().dispatch(owner.listener.requester.wrapper.context, adShowEvent);
    }

    @Override
    public
    void onADStatusChanged() {
        // Only app ads are handled. Status 4 forwards the current progress, status 8 starts
        // install tracking with no callback, and any other status is ignored.
        if (nativeData.isAppAd()) {
            if (nativeData.getAppStatus() == 4) {
                int progress = nativeData.getProgress();
                Logger.d(GDTSDKWrapper.getLogTag(), "onADStatusChanged AD_STATUS_CHANGED progress: " + progress);
                // The wrapper's download callback may be unset, so it is checked before each
                // forward and a warning is logged when it is missing.
                if(GDTSDKWrapper.accessDownloadCallback(owner.listener.requester.wrapper) != null) {
                    GDTSDKWrapper.accessDownloadCallback(owner.listener.requester.wrapper).onDownloadProgress(adInfo, progress);
                } else {
                    Logger.w(GDTSDKWrapper.getLogTag(), "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                }
            } else if (nativeData.getAppStatus() == 8) {
                Logger.d(GDTSDKWrapper.getLogTag(), "onADStatusChanged MEDIA_LOADED");
                AppInstallHelper.trackInstall(owner.listener.requester.wrapper.context, null);
            }
        }
    }

}
