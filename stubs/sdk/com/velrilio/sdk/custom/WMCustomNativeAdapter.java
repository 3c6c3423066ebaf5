// Stand-in for the velrilio mediation SDK (not served): base of a custom network's native (feed) adapter.
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void callLoadSuccess(List<WMNativeAdData> list) {
        callLoadSuccess();
    }

    public void callNativeAdShow(WMNativeAdData data) {
        WMLogUtil.d("native show " + getAdInFo());
    }

    public void callNativeAdClick(WMNativeAdData data) {
        WMLogUtil.d("native click " + getAdInFo());
    }

    public void callNativeAdShowError(WMAdapterError error) {
        WMLogUtil.e("native show error " + error);
    }

    public void callNativeAdShowError(WMNativeAdData data, WMAdapterError error) {
        callNativeAdShowError(error);
    }
}
