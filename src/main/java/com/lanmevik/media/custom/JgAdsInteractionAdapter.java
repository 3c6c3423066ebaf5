/*
 * Bridges Jg interstitial ads to the mediation SDK's custom interstitial adapter. The adapter is
 * its own InterstitialListener: loadAd creates a JgInterstitialAd, and the network's callbacks map
 * onto mediation calls. onAdReceive stores the ad info and reports the price and load success,
 * while expose, click, close and video-finish events become the matching callVideoAd calls. The
 * stored interstitialAdInfo is the shared state that gates isReady, showAd and the bidding
 * notices.
 */
package com.lanmevik.media.custom;

import android.app.Activity;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import jgads.JgInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import jgadinfo.JgInterstitialAdInfo;

import jgerror.JgError;

import jglistener.InterstitialListener;

public class JgAdsInteractionAdapter extends WMCustomInterstitialAdapter implements InterstitialListener {

    private JgInterstitialAd interstitialAd;
    private JgInterstitialAdInfo interstitialAdInfo;

    /**
     * Releases both the request object and the loaded info and nulls them, so isReady turns false
     * and a later showAd reports a play error.
     */
    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.destroy();
            interstitialAdInfo = null;
        }
    }




    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");


            // A previous request is destroyed and the info cleared before a new one starts, so
            // stale info cannot be shown or notified while the new load runs.
            if (interstitialAd != null){
                interstitialAd.destroy();
                interstitialAd = null;
            }
            interstitialAdInfo = null;
            interstitialAd = new JgInterstitialAd(activity);
            // Sound is left on for the interstitial.
            interstitialAd.setMuted(false);
            interstitialAd.setAdListener(this);
            interstitialAd.loadInterstitial(placementId);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "catch JG loadAd error " + e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String winnerPrice) {
        // winnerPrice must be integer text; without loaded info no notice is sent, and the loss
        // notice passes a fixed extra argument of 1.
        if (interstitialAdInfo != null) {
            if (isWinner) {
                //竞胜通知
                interstitialAdInfo.sendWinNotice(Integer.parseInt(winnerPrice));
            } else {
                //竞败通知
                interstitialAdInfo.sendLossNotice(Integer.parseInt(winnerPrice), 1);
            }
        }
    }

    @Override
    public void showAd(Activity context, HashMap<String, String> stringStringHashMap, Map<String, Object> localExtra) {
        try {
            // Showing before an ad has been received reports a play error instead of showing.
            if (interstitialAdInfo != null){
                interstitialAdInfo.show(context);
            }else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
            }
        } catch (Throwable e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "catch JG presentVideoAd error " + e.getMessage()));
        }
    }

    @Override
    public void onAdClick(JgInterstitialAdInfo jgInterstitialAdInfo) {
        callVideoAdClick();
    }

    @Override
    public void onAdClose(JgInterstitialAdInfo jgInterstitialAdInfo) {
        callVideoAdClosed();
    }

    @Override
    public void onAdExpose(JgInterstitialAdInfo jgInterstitialAdInfo) {
            callVideoAdShow();
    }

    /**
     * Any failure from the network is reported as a load failure, whatever phase it arrives in.
     */
    @Override
    public void onAdFailed(JgError jgError) {
            callLoadFail(new WMAdapterError(jgError.getCode(),jgError.getMessage()));
    }

    @Override
    public void onAdReceive(JgInterstitialAdInfo jgInterstitialAdInfo) {
            // The bid is reported only for bidding type 1 and non-null info, and always before
            // callLoadSuccess.
            interstitialAdInfo = jgInterstitialAdInfo;
            if (interstitialAdInfo!= null) {
                if (getBiddingType() == 1) {
                    callLoadBiddingSuccess(new BidPrice(""+interstitialAdInfo.getPrice()));
                }
            }
            callLoadSuccess();
    }

    @Override
    public boolean isReady() {
        return interstitialAdInfo != null;
    }

    @Override
    public void onVideoError(JgInterstitialAdInfo jgInterstitialAdInfo) {

    }

    /**
     * Video completion maps to play complete; start, pause and error events are not forwarded.
     */
    @Override
    public void onVideoFinish(JgInterstitialAdInfo jgInterstitialAdInfo) {
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPause(JgInterstitialAdInfo jgInterstitialAdInfo) {

    }

    @Override
    public void onVideoStart(JgInterstitialAdInfo jgInterstitialAdInfo) {

    }
}
