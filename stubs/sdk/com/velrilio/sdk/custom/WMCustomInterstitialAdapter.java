// Stand-in for the velrilio mediation SDK (not served): base of a custom network's interstitial adapter.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMCustomAdapter {

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> localExtra);

    public void callVideoAdShow() {
        callShow();
    }

    public void callVideoAdClick() {
        callClick();
    }

    public void callVideoAdClosed() {
        callClose();
    }

    public void callVideoAdPlayComplete() {
        callPlayComplete();
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        callShowError(error);
    }
}
