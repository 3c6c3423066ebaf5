/*
 * Wraps a loaded SDK interstitial ad as the caller-facing express callback. Bidding results go
 * back to the SDK ad, and renderView posts a render-success notice to the caller's listener on the
 * UI thread. showInteractionAd dispatches a show event and asks the SDK to show the ad in the
 * given activity, taking sound from the request and orientation from the activity. The load
 * listener supplies the request settings, the wrapper context and the caller's listener.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.LossReasonMapper;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class InteractionExpressCallBackImpl extends InteractionExpressAdCallBack {
    public final KsInterstitialAd ad;
    public final InterstitialLoadListener interstitialLoadListener;
    public final AdInfo2 adInfo;

    public InteractionExpressCallBackImpl(InterstitialLoadListener loadListener,
                                          KsInterstitialAd ad, AdInfo2 adInfo) {
        this.interstitialLoadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public void sendLossNotification(int winEcpm, int lossReason, String adnId) {

        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: "
                + winEcpm + ", reason: " + lossReason + ", adnId: " + adnId);
        // The winning price rides in the failure reason, and the loss code is translated through
        // LossReasonMapper using this wrapper's SDK name before it reaches the SDK.
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = winEcpm;

        ad.reportAdExposureFailed(
                LossReasonMapper.map(interstitialLoadListener.owner.wrapper.getSdkName(),
                        lossReason), adExposureFailedReason);
    }

    @Override
    public void sendWinNotification(int winEcpm, int secondEcpm) {

        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: "
                + winEcpm + ", secondPrice: " + secondEcpm);
        // Reports the second price when there is one, else the winning price: win 500 and second
        // 300 gives 300; second 0 gives 500.
        ad.setBidEcpm(secondEcpm > 0 ? secondEcpm : winEcpm);
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited overload with the fixed value 60.
        return isAdValidity(60);
    }

    @Override
    public void renderView() {
        Logger.d(KSSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onInterstitialAdLoad#renderView");

        if (null != this.interstitialLoadListener.listener) {
            // Skipped when no listener is set. This object is passed twice: once so the task can
            // reach the listener and uuid, and once as the callback handed to onRenderSuccess.
            ThreadUtils.runOnUiThread(new InteractionRenderRunnable(this, this));
        }
    }

    @Override
    public void releaseAd() {
        Logger.d(KSSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onInterstitialAdLoad#releaseAd");
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        boolean muted = interstitialLoadListener.owner.adRequest.isMute();
        boolean volumeOn = !muted;
        Logger.d(KSSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd. uuid: "
                        + adInfo.getUuid() + ", volumeOn : " + volumeOn);
        // A destroyed ad returns false before any show event or SDK call.
        if (isDestroyed()) {
            Logger.d(KSSDKWrapper.getLogTag(),
                    "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd "
                            + "isDestroyed ignore");
            return false;
        }

        EventDispatcher.getInstance().dispatch(interstitialLoadListener.owner.wrapper.context,
                new AdShowEvent(adInfo));

        // Landscape is requested only when the activity's requested orientation is exactly
        // SCREEN_ORIENTATION_LANDSCAPE; sound is on unless the request is muted.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(volumeOn)
                .skipThirtySecond(false)
                .showLandscape(activity.getRequestedOrientation()
                        == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .build();
        ad.showInterstitialAd(activity, playConfig);
        return true;
    }
}
