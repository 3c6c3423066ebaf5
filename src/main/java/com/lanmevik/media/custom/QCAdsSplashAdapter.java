/*
 * Connects a third-party splash ad SDK to the mediation framework's custom splash interface.
 * loadAd builds and requests a YdSpread. Its load listener stores the returned ad and reports load
 * success, plus a price in bidding mode, while its display listener forwards show, click, close
 * and failure events. showAd renders the stored ad into the given container, isReady reports
 * whether one is held, and destroyAd releases the request. The spreadAd field is the shared state:
 * only a successful load sets it, and it decides both readiness and how failures are reported.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

import java.util.Map;

public class QCAdsSplashAdapter extends WMCustomSplashAdapter {
    private ViewGroup viewGroup;
    private YdSpread ydSpread;
    /**
     * The ad handed over by onADLoaded. A non-null value means the adapter is ready to show, and
     * destroyAd resets it to null.
     */
    private SpreadLoadListener.SpreadAd spreadAd;

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A null activity fails the load at once, before any earlier request is torn down.
            if (activity == null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null");
                callLoadFail(error);
                return;
            }
            this.viewGroup = viewGroup;
            // Tears down the previous YdSpread and clears spreadAd before the new request, so
            // isReady stays false until the new ad arrives. A failure during that window counts as
            // a load failure.
            destroyAd();
            // A missing serverExtra map or a non-String value throws here, and the catch below
            // turns that into a load failure.
            String placementId = (String) serverExtra.get("placementId");
            ydSpread = new YdSpread.Builder(activity)
                    .setKey(placementId)
                    .setContainer(viewGroup)
                    .setSpreadLoadListener(new SpreadLoadListener() {
                        @Override
                        public void onADLoaded(SpreadAd ad) {
                            if (ad == null) {
                                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "MeiShuSplashAd is null");
                                callLoadFail(error);
                                return;
                            }
                            spreadAd = ad;
                            // Bidding type 1 reports the network's eCPM, converted to its string
                            // form, as the bid price before the ordinary load success is sent.
                            if (getBiddingType() == 1) {
                                callLoadBiddingSuccess(new BidPrice(ydSpread.getECPM() + ""));
                            }
                            callLoadSuccess();
                        }
                    })
                    .setSpreadListener(new AdViewSpreadListener() {
                        @Override
                        public void onAdClick(String s) {
                            callSplashAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            callSplashAdClosed();
                        }

                        @Override
                        public void onAdDisplay() {
                            callSplashAdShow();
                        }

                        @Override
                        public void onAdFailed(YdError ydError) {
                            // Failures before load go through callLoadFail, and after load through
                            // callSplashAdShowError, using the network's own code and message.
                            WMAdapterError error = new WMAdapterError(ydError.getCode(), ydError.getMsg());
                            if (spreadAd != null) {
                                callSplashAdShowError(error);
                            } else {
                                callLoadFail(error);
                            }
                        }
                    }).build();
            // Results come back only through the two listeners registered above.
            ydSpread.requestSpread();
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            callLoadFail(error);
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> localExtra) {
        try {
            // With no loaded ad, show reports a show error.
            if (spreadAd != null) {
                spreadAd.show(container);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "QCSplashAd is null"));
            }
        } catch (Exception e) {
            // Exceptions thrown while showing are reported with the play error code, not the load
            // code.
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage());
            callSplashAdShowError(error);
        }
    }


    @Override
    public void destroyAd() {
        // spreadAd is cleared even when no request exists. The ydSpread reference is kept after
        // destroy.
        if (ydSpread != null) ydSpread.destroy();
        spreadAd = null;
    }


    @Override
    public boolean isReady() {
        return spreadAd != null;
    }

}
