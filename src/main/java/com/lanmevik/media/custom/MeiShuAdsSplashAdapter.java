/*
 * Bridges the network SDK's splash ad to the mediation framework, with the adapter itself acting
 * as the SDK's SplashAdListener. loadAd creates a SplashAdLoader with a value of 5000 and calls
 * loadAdOnly. onAdReady stores the ad, attaches the click listener, reports the bid and then
 * reports load success. showAd later shows the stored ad in the container it is given. The error
 * callbacks choose between a load failure and a show error depending on whether an ad has already
 * been stored.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.view.ViewGroup;

import cn.haorui.sdk.core.ad.splash.ISplashAd;
import cn.haorui.sdk.core.ad.splash.SplashAdListener;
import cn.haorui.sdk.core.ad.splash.SplashAdLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;
import cn.haorui.sdk.core.loader.InteractionListener;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class MeiShuAdsSplashAdapter extends WMCustomSplashAdapter implements SplashAdListener {

    /**
     * Stored by onAdReady. Its presence makes isReady true and decides whether errors count as
     * load or show failures.
     */
    private ISplashAd splashAd;

    SplashAdLoader splashAdLoader;

    private String TAG = getClass().getSimpleName();

    @Override
    public void destroyAd() {
        // Dropping both references makes isReady return false, and any later error is then
        // reported as a load failure.
        if (splashAd != null) {
            splashAd = null;
        }
        if (splashAdLoader != null) {
            splashAdLoader = null;
        }
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            //广告代码位
            String codeId = (String) serverExtras.get("placementId");
            // The adapter passes itself as the listener, so the SDK callbacks below are its own
            // methods.
            splashAdLoader = new SplashAdLoader(activity, codeId, this, 5000);
            // Display is triggered separately, by showAd, through the ad stored in onAdReady.
            splashAdLoader.loadAdOnly();

        } catch (Throwable throwable) {
            WMAdapterError wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
            callLoadFail(wmAdapterError);
        }

    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> map) {
        try {
            if (splashAd != null) {
                // With no ad yet, showAd reports a show error.
                splashAd.showAd(viewGroup);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "MeiShuSplashAd is null"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdLoaded(ISplashAd ad) {

    }

    @Override
    public void onAdReady(ISplashAd ad) {
        // A null ad counts as a load failure, and nothing is stored.
        if (ad == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "MeiShuSplashAd is null"));
            return;
        }
        splashAd = ad;
        splashAd.setInteractionListener(new InteractionListener() {
            @Override
            public void onAdClicked() {
                callSplashAdClick();
            }
        });

        if (getBiddingType() == 1) {
            // The eCPM is turned into a string for the bid, which is reported before load success.
            callLoadBiddingSuccess(new BidPrice(splashAd.getData().getEcpm() + ""));
        }
        callLoadSuccess();
    }

    @Override
    public void onAdPresent(ISplashAd ad) {
    }

    @Override
    public void onAdSkip(ISplashAd ad) {
    }

    @Override
    public void onAdTimeOver(ISplashAd ad) {
    }

    @Override
    public void onAdError() {
        // Any generic SDK error fails the load with a fixed code, or the show once an ad has loaded.
        WMAdapterError error = new WMAdapterError(100001, "MS ERROR");
        if (splashAd != null) {
            callSplashAdShowError(error);
        } else {
            callLoadFail(error);
        }
    }

    @Override
    public void onAdExposure() {
        callSplashAdShow();
    }

    @Override
    public void onAdClosed() {
        callSplashAdClosed();
    }

    @Override
    public void onAdPlatformError(AdPlatformError adPlatformError) {
    }

    @Override
    public void onAdRenderFail(String msg, int code) {
        // A render failure fails the load, or the show once an ad has loaded, with the SDK code
        // and message.
        WMAdapterError error = new WMAdapterError(code, msg);
        if (splashAd != null) {
            callSplashAdShowError(error);
        } else {
            callLoadFail(error);
        }
    }

    @Override
    public boolean isReady() {
        return splashAd != null;
    }

    @Override
    public void onAdTick(long l) {
    }


    @Override
    public void notifyBiddingResult(boolean isWin, String reqId) {

    }
}
