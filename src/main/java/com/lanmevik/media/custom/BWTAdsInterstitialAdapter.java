/*
 * Adapts the network's interstitial ad to the mediation layer. loadAd creates an
 * InterstitialAsyncAd and, once the SDK reports a ready ad, stores its info, registers it with the
 * InterstitialAdUtils singleton and reports load success; showAd then asks that singleton to
 * display it. Expose, click and close callbacks are forwarded as the mediation layer's video-ad
 * events, and notifyBiddingResult sends auction results to the ad object. destroyAd releases both
 * the ad object and its info, after which isReady is false and showAd reports a play error.
 */
package com.lanmevik.media.custom;

import android.app.Activity;

import com.solvaza.top.InterstitialAdListener;
import com.solvaza.top.InterstitialAdUtils;
import com.solvaza.top.InterstitialAsyncAd;
import com.solvaza.top.ad.bean.InterstitialAdInfo;
import com.solvaza.top.exception.AdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class BWTAdsInterstitialAdapter extends WMCustomInterstitialAdapter {

    private InterstitialAsyncAd interstitialAd;
    private InterstitialAdInfo interstitialAdInfo;
    /**
     * Read from the ad object when it is ready, but reported only in bidding mode.
     */
    private int price;

    @Override
    public void destroyAd() {
        // Both objects are released and nulled, so a later notifyBiddingResult is skipped and
        // showAd reports a play error.
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.release();
            interstitialAdInfo = null;
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAdInfo != null;
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> map, Map<String, Object> map1) {
        try {
            // The placement id comes from the second map argument; a non-string value throws and
            // is caught below.
            String placementId = (String) map1.get("placementId");

            interstitialAd = new InterstitialAsyncAd(activity);
            interstitialAd.setAdId(placementId);
            interstitialAd.setCloseViewTop();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                // Receiving an ad reports nothing; load success waits for onAdReady.
                @Override
                public void onAdReceive(InterstitialAdInfo adInfo) {

                }

                @Override
                public void onAdReady(InterstitialAdInfo adInfo) {
                    // A null info is reported as a load failure with the fixed code 1001.
                    if (adInfo != null) {
                        interstitialAdInfo = adInfo;
                        price = interstitialAd.getBidPrice();

                        // The info is registered with the singleton because showAd displays
                        // through it rather than through interstitialAd.
                        InterstitialAdUtils.getInstance().setAdInfo(interstitialAdInfo);
                        // A bidding type of 1 means bidding: the price is sent first, for example
                        // 200 as BidPrice("200"), then load success.
                        if (getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice("" + price));
                        }
                        callLoadSuccess();
                    } else {
                        WMAdapterError wmAdapterError = new WMAdapterError(1001, "BWT INFO NULL");
                        callLoadFail(wmAdapterError);
                    }
                }

                @Override
                public void onAdFailed(AdError adError) {
                    // Uses the SDK error's code and getMessage text.
                    WMAdapterError wmAdapterError = new WMAdapterError(adError.errorCode(), adError.getMessage());
                    callLoadFail(wmAdapterError);
                }

                @Override
                public void onAdExpose(InterstitialAdInfo adInfo) {
                    callVideoAdShow();
                }

                @Override
                public void onAdClick(InterstitialAdInfo adInfo) {
                    callVideoAdClick();
                }

                // Both click overloads report a click, so either SDK path counts.
                @Override
                public void onAdClick(InterstitialAdInfo adInfo, String token) {
                    callVideoAdClick();
                }

                @Override
                public void onAdClose(InterstitialAdInfo adInfo) {
                    callVideoAdClosed();
                }
            });
            interstitialAd.loadAd();

        } catch (Exception e) {
            WMAdapterError wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch BWT interstitial error " + e.getMessage());
            callLoadFail(wmAdapterError);
        }
    }

    @Override
    public void notifyBiddingResult(boolean b, String s) {
        if (interstitialAd != null) {
            if (b) {
                // The auction price must be a whole-number string; parseInt throws otherwise and
                // nothing here catches it.
                interstitialAd.sendWinNotice(Integer.parseInt(s));
            } else {
                interstitialAd.sendLossNotice(Integer.parseInt(s));
            }
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> map, Map<String, Object> map1) {
        try {
            // The check is on the stored info, which is null before onAdReady and after destroyAd.
            if (interstitialAdInfo != null) {
                InterstitialAdUtils.getInstance().showInterstitialAd(activity);
            } else {
                WMAdapterError wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "BWT INFO NULL");
                callVideoAdPlayError(wmAdapterError);
            }
        } catch (Throwable throwable) {
            WMAdapterError wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch BWT INFO Error " + throwable.getMessage());
            callVideoAdPlayError(wmAdapterError);
        }
    }

}
