/*
 * Bridges Jg splash ads to the mediation SDK's custom splash adapter, acting as its own
 * SplashListener. loadAd destroys any earlier ad and starts a new JgSplashAd request. onAdReceive
 * stores the ad info, sets isReady and reports the price and load success, and showAd then places
 * the ad view into the host container. The isReady flag also decides whether a network failure
 * counts as a load failure or a show failure.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.splash.IWMSplashEyeAd;

import jgads.JgSplashAd;

import java.util.Map;

import jgadinfo.JgSplashAdInfo;

import jgerror.JgError;

import jglistener.SplashListener;

public class JgAdsSplashAdapter extends WMCustomSplashAdapter implements SplashListener {

    private JgSplashAd mSpalshAd;
    private JgSplashAdInfo mSplashAdInfo;
    /**
     * True from a received ad until destroyAd or the next loadAd; readiness also requires a
     * non-null mSplashAdInfo.
     */
    private boolean isReady = false;
    private String TAG = getClass().getSimpleName();

    @Override
    public void destroyAd() {
        if (mSpalshAd != null) {
            mSpalshAd.destroy();
            mSpalshAd = null;
            isReady = false;
        }
        if (mSplashAdInfo != null) {
            mSplashAdInfo.destroy();
            mSplashAdInfo = null;
            isReady = false;
        }
    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            isReady = false;
            // A null activity fails the load at once, before the previous ad is destroyed.
            if (activity == null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null");
                callLoadFail(error);
            } else {
                // Destroying first releases the previous ad and its info and resets isReady before
                // the new listener can fire.
                destroyAd();
                String placementId = (String) serverExtra.get("placementId");
                mSpalshAd = new JgSplashAd(activity);
                mSpalshAd.setAdListener(this);
                mSpalshAd.loadSplash(placementId);
            }
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            callLoadFail(error);
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String winnerPrice) {
        // winnerPrice must be integer text, since Integer.valueOf throws otherwise; the loss
        // notice carries a fixed extra argument of 1.
        if (mSplashAdInfo != null){
            if (isWinner) {
                //竞胜通知
                mSplashAdInfo.sendWinNotice(Integer.valueOf(winnerPrice));
            } else {
                //竞败通知
                mSplashAdInfo.sendLossNotice(Integer.valueOf(winnerPrice),1);
            }
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra) {
        try {
            if (mSplashAdInfo != null && isReady) {
                // The host container is emptied so that the splash view is its only child, and the
                // view is added before show is called on the info.
                viewGroup.removeAllViews();
                viewGroup.addView(mSplashAdInfo.getAdView());
                mSplashAdInfo.show();
            } else {
                // Showing without a received ad, or after destroyAd, reports a show error.
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onAdClick(JgSplashAdInfo jgSplashAdInfo) {
        callSplashAdClick();
    }

    @Override
    public void onAdClose(JgSplashAdInfo jgSplashAdInfo) {
        callSplashAdClosed();
    }

    @Override
    public void onAdExpose(JgSplashAdInfo jgSplashAdInfo) {
        callSplashAdShow();
    }

    @Override
    public void onAdFailed(JgError jgError) {
        // A failure that arrives after onAdReceive has set isReady is reported as a show error;
        // one during loading is reported as a load failure.
        if (isReady) {
            callSplashAdShowError(new WMAdapterError(jgError.getCode(),jgError.getMessage()));
        } else {
            callLoadFail(new WMAdapterError(jgError.getCode(),jgError.getMessage()));
        }
    }

    @Override
    public void onAdReceive(JgSplashAdInfo splashAdInfo) {
        // A null info is treated as a load failure and leaves the adapter not ready.
        if (splashAdInfo == null){
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "JgSplashAd is null"));
            return;
        }
        mSplashAdInfo = splashAdInfo;
        isReady = true;
        // The bid is reported only for bidding type 1, and before callLoadSuccess.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(""+mSplashAdInfo.getPrice()));
        }
        callLoadSuccess();
    }

    @Override
    public void onAdSkip(JgSplashAdInfo jgSplashAdInfo) {

    }

    @Override
    public void onAdTick(long l) {

    }


    @Override
    public IWMSplashEyeAd getSplashEyeAd() {
        // The adapter has no splash eye ad of its own, so the base class result is returned.
        return super.getSplashEyeAd();
    }

    @Override
    public boolean isReady() {
        return isReady && mSplashAdInfo != null;
    }

}
