/*
 * Adapts the network's splash ad to the mediation layer, with loading and showing as two separate
 * steps. loadAd builds a SplashAd against the host's container on the UI thread, calls doNoShow
 * before loadAd, and sets mLoaded once a non-null ad arrives; showAd later calls showAd on that
 * same object, also on the UI thread. Click, expose and close callbacks are forwarded as splash
 * events, and notifyBiddingResult sends the auction price back to the ad object.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.solvaza.top.SplashAd;
import com.solvaza.top.SplashAdListener;
import com.solvaza.top.ad.bean.AdInfo;
import com.solvaza.top.exception.AdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class BWTAdsSplashAdapter extends WMCustomSplashAdapter {

    private String TAG = this.getClass().getSimpleName();
    private SplashAd mSpalshAd;
    private int price;
    /**
     * True only between a non-null receive and the next load or destroyAd; isReady needs it
     * together with a non-null ad.
     */
    private boolean mLoaded;

    @Override
    public boolean isReady() {
        return mSpalshAd != null && mLoaded;
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> map, Map<String, Object> map1) {
        try {
            // A null activity is reported at once, because both the SDK object and the UI-thread
            // call need it.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            String codeId = (String) map1.get("placementId");
            // Off the UI thread the work is posted, so loadAd returns before mSpalshAd exists and
            // exceptions inside run are outside this try; on the UI thread it runs right away
            // inside it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the new object is built so isReady stays false until its ad
                    // arrives.
                    mLoaded = false;
                    mSpalshAd = new SplashAd(activity, viewGroup);
                    mSpalshAd.setAdId(codeId);
                    mSpalshAd.setSkipViewToTop();
                    mSpalshAd.setSkipTime(5000L);
                    mSpalshAd.setAdListener(new SplashAdListener() {
                        @Override
                        public void onAdReceive(AdInfo adInfo) {
                            // A null ad is reported as a load failure with the adapter-load code.
                            if (adInfo == null) {
                                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "BWTSplashAd is null"));
                            } else {
                                mLoaded = true;
                                // A bidding type of 1 means bidding: the SDK's price, for example
                                // 300, is sent as BidPrice("300") before load success.
                                if (getBiddingType() == 1) {
                                    price = mSpalshAd.getBidPrice();
                                    callLoadBiddingSuccess(new BidPrice("" + price));
                                }
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onAdFailed(AdError adError) {
                            callLoadFail(new WMAdapterError(adError.errorCode(), adError.errorMsg()));
                        }

                        @Override
                        public void onAdClick(AdInfo adInfo) {
                            callSplashAdClick();
                        }

                        @Override
                        public void onAdSkip(AdInfo adInfo) {
                        }

                        @Override
                        public void onAdTick(long l) {

                        }

                        @Override
                        public void onAdClose(AdInfo adInfo) {
                            callSplashAdClosed();
                        }

                        @Override
                        public void onAdExpose(AdInfo adInfo) {
                            callSplashAdShow();
                        }
                    });
                    mSpalshAd.doNoShow();
                    mSpalshAd.loadAd();
                }
            });
        } catch (Throwable throwable) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean b, String s) {
        if (mSpalshAd != null) {
            if (b) {
                // The price string must parse as an integer; Integer.valueOf throws otherwise and
                // nothing here catches it.
                mSpalshAd.sendWinNotice(Integer.valueOf(s));
            } else {
                mSpalshAd.sendLossNotice(Integer.valueOf(s));
            }
        }
    }

    @Override
    public void destroyAd() {
        // Only the flag and the reference are cleared, which makes isReady false and later
        // notifications skipped.
        mLoaded = false;
        mSpalshAd = null;
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> map) {
        try {
            // Show must follow a successful load: run uses mSpalshAd without a null check, and
            // when posted its exceptions are outside this try.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSpalshAd.showAd();
                }
            });
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

}
