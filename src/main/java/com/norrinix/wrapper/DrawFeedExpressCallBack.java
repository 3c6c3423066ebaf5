/*
 * Adapts a loaded draw ad to the loader's draw feed callback. It builds the ad view from the
 * wrapper's context, passes bid results back to the ad and reports rendering straight to the draw
 * listener; release and video resume have no work to do here.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.LossReasonMapper;
import com.norrinix.Logger;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

class DrawFeedExpressCallBack extends DrawFeedExpressAdCallBack {

    private final KsDrawAd ad;
    private final AdInfoBase adInfo;
    private final DrawAdLoadListener drawListener;

    public DrawFeedExpressCallBack(DrawAdLoadListener listener, KsDrawAd ad, AdInfoBase adInfo) {
        drawListener = listener;
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public String getUUID() {
        return adInfo.getUuid();
    }

    @Override
    public View getExpressAdView() {
        return ad.getDrawView(drawListener.requester.wrapper.context);
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public void releaseAd() {
    }

    @Override
    public void sendWinNotification(int windEcpm, int secondPrice) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd#sendWinNotification price: " + windEcpm + ", secondPrice: " + secondPrice);
        // The ad is charged the second price when one is given, else the winning price: (500, 320)
        // sets 320 and (500, 0) sets 500.
        ad.setBidEcpm(secondPrice > 0 ? secondPrice : windEcpm);
    }

    @Override
    public void sendLossNotification(int winEcpm, int reason, String adnId) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestDrawFeedExpressAd#sendLossNotification price: " + winEcpm + ", reason: " + reason + ", adnId: " + adnId);
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = winEcpm;
        // The loader's reason code is mapped for this SDK's name before the exposure failure is
        // reported, with the winning price attached.
        ad.reportAdExposureFailed(LossReasonMapper.map(drawListener.requester.wrapper.getSdkName(), reason), adExposureFailedReason);
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void renderView() {
        // Render success is reported at once on the calling thread, passing this callback as the
        // rendered ad.
        drawListener.listener.onRenderSuccess(this);
    }
}
