// Stand-in for the velrilio mediation SDK (not served): base of a custom network's init proxy, created by class name from the network config.
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.core.AdnInitManager;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    private int adnId;

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract void notifyPrivacyStatusChange();

    public abstract String getNetworkSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public String getOaid() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public void initializeInnerADN(Context context, Map<String, Object> serverExtra, int adnId) {
        this.adnId = adnId;
        initializeADN(context, serverExtra);
    }

    public void callInitSuccess() {
        AdnInitManager.initStatus.put(adnId, true);
        WMLogUtil.i("adn " + adnId + " init success");
    }

    public void callInitFail(int code, String msg) {
        AdnInitManager.initStatus.put(adnId, false);
        WMLogUtil.e("adn " + adnId + " init fail " + code + ": " + msg);
    }
}
