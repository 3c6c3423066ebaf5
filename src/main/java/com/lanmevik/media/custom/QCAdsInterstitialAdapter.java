/*
 * Wraps a network interstitial for the mediation SDK. loadAd builds the interstitial with the
 * placement id and a listener that turns its ready, display, click, close and failure events into
 * the matching report calls, then starts the request. showAd displays the ad only when the network
 * says it is ready.
 */
package com.lanmevik.media.custom;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;

import java.util.HashMap;
import java.util.Map;

public class QCAdsInterstitialAdapter extends WMCustomInterstitialAdapter {
    private YdInterstitial ydInterstitial;
    private int price;

    @Override
    public void loadAd(final Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            final String placementId = (String) serverExtras.get("placementId");
            ydInterstitial = new YdInterstitial.Builder(activity)
                    .setKey(placementId)
                    .setInterstitialListener(new AdViewInterstitialListener() {
                        @Override
                        public void onAdReady() {
                            // On ready, the eCPM is stored and, for bidding type 1, sent as the
                            // bid price before load success, so an eCPM of 120 becomes the bid
                            // "120".
                            price = ydInterstitial.getECPM();
                            if(getBiddingType() == 1){
                                callLoadBiddingSuccess(new BidPrice(""+price));
                            }
                            callLoadSuccess();
                        }

                        @Override
                        public void onAdClick(String clickUrl) {
                            callVideoAdClick();
                        }

                        @Override
                        public void onAdClosed() {
                            callVideoAdClosed();
                        }

                        @Override
                        public void onAdDisplay() {
                            callVideoAdShow();
                        }

                        @Override
                        public void onAdFailed(YdError error) {
                            // The message joins the error type and the error text with "__".
                            callLoadFail(new WMAdapterError(error.getCode(), error.getErrorType() + "__" + error.getMsg()));
                        }
                    })
                    .build();
            ydInterstitial.requestInterstitial();
        } catch (Exception e) {
            // Bad extras, such as a missing map or a non-String placementId, end here as a load
            // failure with the adapter load code.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch QC interstitial error " + e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return ydInterstitial != null && ydInterstitial.isReady();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> extra) {
        try {
            // Showing before the ad is ready reports a play error instead of calling show.
            if (ydInterstitial != null && ydInterstitial.isReady()) {
                ydInterstitial.show(activity);
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "QC INFO NULL"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch QC INFO Error " + e.getMessage()));

        }
    }

    @Override
    public void destroyAd() {
        if (ydInterstitial != null) {
            ydInterstitial.destroy();
        }
    }

    /**
     * Bidding results are accepted and not forwarded to the network.
     */
    @Override
    public void notifyBiddingResult(boolean isWin, String price) {
    }
}
