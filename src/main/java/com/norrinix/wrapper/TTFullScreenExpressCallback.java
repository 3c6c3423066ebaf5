/*
 * Callback handed to the caller for a loaded full-screen ad. It dispatches the show event and
 * posts the actual show to the UI thread, refuses to show once destroyed, and forwards bidding win
 * and loss notices to the SDK ad.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.TTSDKWrapper.TAG;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * SDK横竖屏插屏全屏播放接口。
 */
class TTFullScreenExpressCallback extends InteractionExpressAdCallBack {
    private final FullScreenLoadListener loadListener;
    /**
     * Public so that ShowAdTask can reach the SDK ad.
     */
    public final TTFullScreenVideoAd ad;
    private final AdInfo2 adInfo;

    TTFullScreenExpressCallback(FullScreenLoadListener loadListener,
                              TTFullScreenVideoAd ad,
                              AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#showInteractionAd");
        // A destroyed callback returns false without dispatching or showing.
        if (isDestroyed()) {
            Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        }
        // The show event is dispatched before the show is queued, so it is sent even though the
        // actual show runs later on the UI thread.
        EventDispatcher.getInstance().dispatch(loadListener.requester.wrapper.context, new AdShowEvent(adInfo));
        ThreadUtils.runOnUiThread(new ShowAdTask(this, activity));
        return true;
    }

    @Override
    public void renderView() {
        // Rendering is a no-op here; the load listener already forwards the SDK cache notice.
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#renderView auto cached, ignore");
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.d(TAG, "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // The win reports the second price as a double.
        ad.win((double)secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        Logger.d(TAG, "sendLossNotification. price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        ad.loss((double)price, String.valueOf(reason),  null);
    }

    @Override
    public void releaseAd() {
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#releaseAd");
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }
}
