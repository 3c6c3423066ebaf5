/*
 * Connects the network's splash ad to the mediation splash lifecycle. loadAd destroys any previous
 * ad, then creates a new one whose listener maps network events to mediation callbacks, and starts
 * loading. The mLoaded flag turns true only when onAdLoaded gets non-null data. isReady depends on
 * that flag, showAd displays only when ready, and onAdFailed uses the flag to choose between a
 * load error and a show error.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.shu.priory.config.AdError;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;

import java.util.Map;

import adlistener.XFSplashAdListener;

import adsdk.XFSplashAd;

import addata.XFSplashAdData;

public class XFAdsSplashAdapter extends WMCustomSplashAdapter {

    private XFSplashAd mSplashAd;

    /**
     * Separates "loaded and waiting to show" from "still loading". It is cleared on destroy, on
     * each new load and on a failure after loading.
     */
    private boolean mLoaded;

    @Override
    public void destroyAd() {
        // Cleared first, so isReady returns false after destroy.
        mLoaded = false;
        if (mSplashAd != null){
            mSplashAd.destroy();
        }
    }

    @Override
    public void loadAd(Activity context, ViewGroup container, Map<String, Object> adExtras, Map<String, Object> adHeaders) {
        // Reset before anything else, so any failure during this load is reported as a load
        // failure, not a show error.
        mLoaded = false;
        try {
            if (context == null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null");
                callLoadFail(error);
                return;
            }
            // A null header map, or a placementId that is not a String, throws; the catch below
            // reports it as a load failure.
            String placementId = (String) adHeaders.get("placementId");
            // Any previous splash ad is destroyed before its reference is replaced.
            destroyAd();
            mSplashAd = new XFSplashAd(context, placementId, new XFSplashAdListener() {

                @Override
                public void onAdLoaded(XFSplashAdData xfSplashAdData) {
                    if (xfSplashAdData == null) {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "XFSplashAd is null"));
                        return;
                    }
                    mLoaded = true;
                    callLoadSuccess();
                }

                @Override
                public void onAdTimeOver() {
                    // A countdown timeout and a user skip both end in the same mediation close
                    // callback.
                    callSplashAdClosed();
                }

                @Override
                public void onAdSkip() {
                    callSplashAdClosed();
                }

                @Override
                public void onAdExposure() {
                    callSplashAdShow();
                }

                @Override
                public void onAdClick() {
                    callSplashAdClick();
                }

                @Override
                public void onAdFailed(AdError error) {
                    // A failure after the ad has loaded is reported as a show error, otherwise as a load failure.
                    if (mLoaded) {
                        mLoaded = false;
                        callSplashAdShowError(new WMAdapterError(error.getErrorCode(), error.getErrorDescription()));
                        return;
                    }
                    callLoadFail(new WMAdapterError(error.getErrorCode(), error.getErrorDescription()));
                }

                @Override
                public void onDownloading() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                }
            });
            mSplashAd.setOption("count_down", 5);   //设置开屏倒计时间
            mSplashAd.setOption("download_alert", true);    //下载弹窗提示
            mSplashAd.setOption("debug_mode", false);  //是否显示测试标记
            // Loading starts only after the options are set; the result arrives through onAdLoaded
            // or onAdFailed.
            mSplashAd.load();
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
            callLoadFail(error);
        }
    }

    @Override
    public void showAd(Activity context, ViewGroup container, Map<String, Object> showHeaders) {
        try {
            if (isReady()) {
                // Without a loaded ad a show error is reported. Only Exception is caught here,
                // unlike the Throwable catch in loadAd.
                mSplashAd.show(container);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "XFSplashAd is null"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        // Ready only after onAdLoaded has delivered an ad.
        return null != mSplashAd && mLoaded;
    }
}
