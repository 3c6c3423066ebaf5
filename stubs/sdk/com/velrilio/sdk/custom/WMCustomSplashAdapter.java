// Stand-in for the velrilio mediation SDK (not served): base of a custom network's splash adapter.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.splash.IWMSplashEyeAd;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdapter {

    public abstract void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra);

    public IWMSplashEyeAd getSplashEyeAd() {
        return null;
    }

    public void callSplashAdShow() {
        callShow();
    }

    public void callSplashAdClick() {
        callClick();
    }

    public void callSplashAdClosed() {
        callClose();
    }

    public void callSplashAdShowError(WMAdapterError error) {
        callShowError(error);
    }
}
