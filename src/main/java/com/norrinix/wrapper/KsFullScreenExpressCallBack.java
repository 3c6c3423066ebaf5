/*
 * Presents a loaded full-screen video ad to the loader as an interstitial callback. Rendering is
 * reported once the ad is enabled, either at once or after delayed cache checks run through the
 * load listener. Showing dispatches a show event and plays the ad with sound and orientation taken
 * from the request and the activity. Bid results are passed back to the ad.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * 以 KsFullScreenVideoAd 填充插屏广告的回调
 */
class KsFullScreenExpressCallBack extends InteractionExpressAdCallBack {

    final KsFullScreenVideoAd ad;
    final AdInfo2 adInfo;
    final FullScreenVideoLoadListener loadListener;

    public KsFullScreenExpressCallBack(FullScreenVideoLoadListener loadListener, KsFullScreenVideoAd ad, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public void releaseAd() {
        Logger.d(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#releaseAd");
    }

    @Override
    public void sendWinNotification(int windEcpm, int secondPrice) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: " + windEcpm + ", secondPrice: " + secondPrice);
        // The second price is used when positive, else the winning price: (800, 650) sets 650 and
        // (800, 0) sets 800.
        ad.setBidEcpm(secondPrice > 0 ? secondPrice : windEcpm);
    }

    @Override
    public void sendLossNotification(int winEcpm, int reason, String adnId) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: " + winEcpm + ", reason: " + reason + ", adnId: " + adnId);
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = winEcpm;
        // The loader's reason code is mapped for this SDK before the exposure failure is reported.
        ad.reportAdExposureFailed(LossReasonMapper.map(loadListener.owner.wrapper.getSdkName(), reason), adExposureFailedReason);
    }

    @Override
    public void renderView() {
        Logger.d(KSSDKWrapper.getLogTag(), "requestFullScreenVideo onInterstitialAdLoad#renderView");
        // With no outer listener this call neither renders nor schedules a check, so it reports
        // nothing.
        if (loadListener.listener != null) {
            if (ad.isAdEnable()) {
                ThreadUtils.runOnUiThread(new KsFullScreenRenderTask(this, this));
            } else {
                // An ad that is not yet enabled is rechecked after a delay by a
                // KsFullScreenCacheCheckTask instead of failing here.
                loadListener.checkAdCached(ad, adInfo, this);
            }
        }
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        // Sound is on unless the request is muted.
        final boolean videoSoundEnable = !loadListener.owner.adRequest.isMute();
        Logger.d(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd. uuid: "
                + adInfo.getUuid() + ", volumeOn : " + videoSoundEnable);
        if (isDestroyed()) {
            Logger.d(KSSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            // A destroyed callback returns false without dispatching a show event or touching the
            // ad.
            return false;
        }
        EventDispatcher.getInstance().dispatch(loadListener.owner.wrapper.context, new AdShowEvent(adInfo));
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(videoSoundEnable)
                .showLandscape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).build();
        ad.showFullScreenVideoAd(activity, config);
        return true;
    }
}
