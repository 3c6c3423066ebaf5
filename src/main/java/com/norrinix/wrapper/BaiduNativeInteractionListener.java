/*
 * Receives exposure, click and download-status events from Baidu for one rendered native ad and
 * passes them on. Exposure and click each post an app-level callback task to the UI thread when
 * the feed listener has an app listener. Either way, they dispatch an analytics event of type 1
 * carrying the ad's info through the shared EventDispatcher. Download status values are translated
 * into calls on the wrapper's download callback: 0 to 100 are progress, preceded once by a start
 * notice that startReported guards. 101, 103 and 104 become finished, installed and failed. The
 * owning BaiduNativeAdCallBack supplies the response, the ad info and the path to the wrapper.
 */
package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

/**
 * Baidu native ad interaction listener wrapper.
 */
public class BaiduNativeInteractionListener implements NativeResponse.AdInteractionListener {
    /**
     * Source of the response and ad info, and, through its feed listener, of the app listener,
     * wrapper and context.
     */
    public final BaiduNativeAdCallBack nativeAdCallBack;
    /**
     * At registration this is the same BaiduNativeAdCallBack instance as nativeAdCallBack.
     */
    public final SimpleNativeAdCallBack callback;

    /**
     * Per listener instance and set only once, so the start notice goes out at most once for each
     * registration.
     */
    public boolean startReported;

    public BaiduNativeInteractionListener(BaiduNativeAdCallBack adCallBack,
                                          SimpleNativeAdCallBack callback) {
        this.nativeAdCallBack = adCallBack;
        this.callback = callback;
        startReported = false;
    }

    @Override
    public void onADExposed() {
        Logger.d(BaiduSDKWrapper.getTag(), "onADExposed");
        // Without an app listener only a log line is written, but the show event below is still
        // dispatched.
        if (nativeAdCallBack.feedListener.listener != null) {
            ThreadUtils.runOnUiThread(new NativeAdShowCallback(this));
        } else {
            Logger.d(BaiduSDKWrapper.getTag(), "listener is null, not reaper_callback onNativeAdShow. uuid: "
                    + nativeAdCallBack.adInfo.getUuid());
        }

        // The show event is prepared before dispatch; the click event below is dispatched without
        // that step.
        AdShowEvent2 event = new AdShowEvent2();
        event.adInfo = nativeAdCallBack.adInfo;
        event.type = 1;
        event.prepare();
        EventDispatcher.getInstance().dispatch(nativeAdCallBack.feedListener.adRequester.wrapper.context, event);
    }

    @Override
    public void onAdClick() {
        Logger.d(BaiduSDKWrapper.getTag(), "onAdClick");
        if (nativeAdCallBack.feedListener.listener != null) {
            ThreadUtils.runOnUiThread(new NativeAdClickCallback(this));
        } else {
            Logger.d(BaiduSDKWrapper.getTag(), "listener is null, not reaper_callback onClicked. uuid: "
                    + nativeAdCallBack.adInfo.getUuid());
        }

        AdClickEvent event = new AdClickEvent();
        event.adInfo = nativeAdCallBack.adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(nativeAdCallBack.feedListener.adRequester.wrapper.context, event);
    }

    @Override
    public void onADExposureFailed(int i) {
        // An exposure failure is only logged; no callback or event follows.
        Logger.d(BaiduSDKWrapper.getTag(), "onADExposureFailed " + i);
    }

    @Override
    public void onADStatusChanged() {
        // Updates for a response whose app info is incomplete are dropped before the status is
        // read.
        if (!nativeAdCallBack.feedListener.adRequester.wrapper
                .hasCompleteAppInfo(nativeAdCallBack.nativeResponse)) {
            return;
        }
        int downloadStatus = nativeAdCallBack.nativeResponse.getDownloadStatus();
        Logger.d(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, status: " + downloadStatus);
        // Both bounds are inclusive. For example, a first update of 0 sends start and then
        // progress 0, and a later 45 sends only progress 45.
        if (0 <= downloadStatus && downloadStatus <= 100) {
            if (!startReported) {
                Logger.d(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, status:  START");
                if (BaiduSDKWrapper.getDownloadCallback(
                        nativeAdCallBack.feedListener.adRequester.wrapper) != null) {
                    BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener
                            .adRequester.wrapper).onDownloadStart(nativeAdCallBack.adInfo);
                } else {
                    Logger.e(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, "
                            + "the mCallback is null");
                }
                // The flag is set even when no download callback exists, so a callback that
                // appears later never receives a start notice.
                startReported = true;
            }
            Logger.d(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, status:  ACTIVE");
            if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener.adRequester.wrapper)
                    != null) {
                BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener.adRequester
                        .wrapper).onDownloadProgress(nativeAdCallBack.adInfo, downloadStatus);
            } else {
                Logger.e(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, "
                        + "the mCallback is null");
            }
        } else if (101 == downloadStatus) {
            // Finished is reported with the ad's uuid and a null second argument.
            Logger.d(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, status:  FINISHED");
            if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener.adRequester.wrapper)
                    != null) {
                BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener.adRequester
                        .wrapper).onDownloadFinished(nativeAdCallBack.adInfo.getUuid(), (String) null);
            } else {
                Logger.e(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, "
                        + "the mCallback is null");
            }
        } else if (102 == downloadStatus) {
            // A pause is only logged; no callback is made.
            Logger.d(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, status:  PAUSED");
        } else if (103 == downloadStatus) {
            Logger.d(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, status:  INSTALLED");
            if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener.adRequester.wrapper)
                    != null) {
                BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener.adRequester
                        .wrapper).onInstalled(nativeAdCallBack.adInfo);
            } else {
                Logger.e(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, "
                        + "the mCallback is null");
            }
        } else if (104 == downloadStatus) {
            // Failure is reported with the ad's uuid and a null Throwable.
            Logger.d(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, status:  FAILED");
            if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener.adRequester.wrapper)
                    != null) {
                BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedListener.adRequester
                        .wrapper).onDownloadFailed(nativeAdCallBack.adInfo.getUuid(), (Throwable) null);
            } else {
                Logger.e(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, "
                        + "the mCallback is null");
            }
        } else {
            // Any other value, such as a negative number or one above 104, is logged as failed but
            // reaches no callback.
            Logger.d(BaiduSDKWrapper.getTag(), "inflateNativeAdView onADStatusChanged, status:  FAILED");
        }
    }

    @Override
    public void onAdUnionClick() {
        Logger.d(BaiduSDKWrapper.getTag(), "onAdUnionClick");
    }

}
