/*
 * Adapts an Octopus interstitial ad to the mediation SDK's custom interstitial adapter. loadAd
 * creates an InterstitialAd whose listener forwards show, click, close and failure events to the
 * base adapter. onAdLoaded only reports the bid price, and load success is reported only when the
 * cache-loaded callback arrives. isReady and showAd both depend on isLoaded() of the same
 * instance, and notifyBiddingResult and destroyAd act on it as well.
 */
package com.lanmevik.media.custom;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctpusAdsInterstitialAdapter extends WMCustomInterstitialAdapter {
    /**
     * Replaced on each loadAd; every other method acts on the latest instance.
     */
    private InterstitialAd mInterstitialAd;

    @SuppressLint("MissingPermission")
    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> map) {
        try {
            //获取服务器下发的自定义平台必须的参数，比如：appid、placementid、apikey
            String appId = (String) map.get("placementId");
            mInterstitialAd = new InterstitialAd(activity, appId, new InterstitialAdListener() {
                @Override
                public void onAdLoaded() {
                    if (getBiddingType() == 1) {
                        // In bidding mode the price is read from the loaded ad, so a price of 80
                        // becomes BidPrice "80".
                        callLoadBiddingSuccess(new BidPrice("" + mInterstitialAd.getPrice()));
                    }
                }

                @Override
                public void onAdShown() {

                    callVideoAdShow();
                }

                @Override
                public void onAdClicked() {

                    callVideoAdClick();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    callLoadFail(new WMAdapterError(errorCode, "Octpus LoadError"));
                }

                @Override
                public void onAdClosed() {

                    callVideoAdClosed();
                }

                @Override
                public void onAdCacheLoaded(boolean b) {
                    // Success is reported here rather than in onAdLoaded; the boolean argument is
                    // ignored.
                    callLoadSuccess();
                }
            });
            mInterstitialAd.openAdInNativeBrowser(true);
            mInterstitialAd.loadAd();

        } catch (Exception e) {
            // Only Exception is caught here, whereas showAd catches every Throwable.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch Octpus interstitial error " + e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        boolean isready = false;

        if (mInterstitialAd != null) {
            isready = mInterstitialAd.isLoaded();

        }
        return isready;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winnerPrice) {
        if (mInterstitialAd != null) {
            if (isWin) {
                // winnerPrice must be an integer string; Integer.valueOf throws on anything else,
                // and that exception is not caught here.
                mInterstitialAd.sendWinNotice(Integer.valueOf(winnerPrice));
            } else {
                mInterstitialAd.sendLossNotice(Integer.valueOf(winnerPrice), "1002", "OTHER");
            }
        }
    }

    @Override
    public void showAd(Activity activity, final HashMap<String, String> maps, Map<String, Object> map) {


        try {

            // Shows the ad only if it has loaded; otherwise the host gets a play error instead of
            // a show.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                mInterstitialAd.show(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "Octpus error"));
            }


        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch Octpus INFO Error " + e.getMessage()));
        }
    }


    @Override
    public void destroyAd() {

        {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
            }
        }
    }


}
