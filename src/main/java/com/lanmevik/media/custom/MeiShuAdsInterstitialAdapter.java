/*
 * Bridges the network SDK's interstitial ad to the mediation framework. loadAd releases any
 * earlier loader, creates an InterstitialAdLoader with a listener and starts loading. onAdReady
 * keeps the ad, attaches its click listener, reports the eCPM bid when bidding and then reports
 * load success. showAd plays the stored ad. The SDK's exposure, click and close callbacks map to
 * the framework's video show, click and close events.
 */
package com.lanmevik.media.custom;

import android.app.Activity;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAd;
import cn.haorui.sdk.core.ad.interstitial.InterstitialAdListener;
import cn.haorui.sdk.core.ad.interstitial.InterstitialAdLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;
import cn.haorui.sdk.core.loader.InteractionListener;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class MeiShuAdsInterstitialAdapter extends WMCustomInterstitialAdapter {
    /**
     * Set only by onAdReady; it is the only condition checked by isReady and showAd.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAdLoader interstitialAdLoader;

    @Override
    public void destroyAd() {
        // The loader is destroyed and the stored ad is cleared, so isReady returns false afterwards.
        if (interstitialAdLoader != null) {
            interstitialAdLoader.destroy();
        }
        interstitialAd = null;
    }

    @Override
    public void loadAd(Activity activity, Map<String, Object> map, Map<String, Object> map1) {
        try {
            String codeId = (String) map1.get("placementId");
            // Releasing the previous loader and clearing the old ad keeps isReady false until this
            // load's ad is ready.
            destroyAd();
            interstitialAdLoader = new InterstitialAdLoader(activity, codeId, new InterstitialAdListener() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {

                }

                @Override
                public void onAdPlatformError(AdPlatformError adPlatformError) {

                }

                @Override
                public void onAdError() {
                    // A generic SDK error carries no detail, so a fixed code of 10001 is used.
                    callLoadFail(new WMAdapterError(10001, "MeiShu Ad Error"));
                }

                @Override
                public void onAdReady(InterstitialAd ad) {
                    if (ad != null) {
                        interstitialAd = ad;

                        interstitialAd.setInteractionListener(new InteractionListener() {
                            @Override
                            public void onAdClicked() {
                                callVideoAdClick();
                            }
                        });

                        if (getBiddingType() == 1) {
                            // The eCPM from the ad's data is passed as the bid and reported before
                            // load success.
                            callLoadBiddingSuccess(new BidPrice(interstitialAd.getData().getEcpm()));
                        }
                        callLoadSuccess();
                    } else {
                        callLoadFail(new WMAdapterError(10001, "MeiShu Ad Error"));
                    }
                }

                @Override
                public void onAdClosed() {
                    callVideoAdClosed();
                }

                @Override
                public void onAdExposure() {
                    callVideoAdShow();
                }

                @Override
                public void onAdRenderFail(String s, int i) {
                    // The SDK's numeric code becomes the error code, and its text is appended
                    // straight after "MeiShu Ad Error" with no separator.
                    callLoadFail(new WMAdapterError(i, "MeiShu Ad Error" + s));
                }
            });
            interstitialAdLoader.loadAd();

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch MeiShu interstitial error " + e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        try {
            if (interstitialAd != null) {
                interstitialAd.showAd();
            } else {
                // Calling show before onAdReady reports a play error instead of throwing.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "MeiShu INFO NULL"));
            }
        } catch (Throwable throwable) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch MeiShu INFO Error " + throwable.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }
}
