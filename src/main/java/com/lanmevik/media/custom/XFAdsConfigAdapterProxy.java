/*
 * Initializes the ad network SDK for the mediation layer. The custom_info extra must be a String
 * that parses as JSON; the download_control option is set before XFSdk.init, and any Throwable
 * from these steps is printed and sent to callInitFail. Privacy changes are ignored, the SDK
 * version is reported as empty, and custom adapter version 1 is declared.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import adsdk.XFSdk;

public class XFAdsConfigAdapterProxy extends WMCustomAdapterProxy {

    private static final String TAG = XFAdsConfigAdapterProxy.class.getSimpleName();


    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {
        try {
            String video_value = (String) extra.get("custom_info");
            JSON.parseObject(video_value);
            XFSdk.setOption("download_control", true);
            XFSdk.init(context);
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }

    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public String getNetworkSdkVersion() {
        return "";
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 1;
    }
}
