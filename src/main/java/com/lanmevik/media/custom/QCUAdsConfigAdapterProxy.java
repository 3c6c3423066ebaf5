/*
 * Initializes the ad network SDK for the mediation framework. The app id is read from the JSON
 * string stored under custom_info, and install-status collection is switched off before init.
 * Success is then reported to the framework. Any parse or init error, including a missing
 * custom_info, is printed and reported as an init failure with the load error code.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.yd.saas.ydsdk.manager.YdConfig;

import java.util.Map;

import app.ads.AdManager;

public class QCUAdsConfigAdapterProxy extends WMCustomAdapterProxy {

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {

        try {
            String appId = JSON.parseObject((String) serverExtra.get("custom_info")).getString("appid");
            YdConfig.getInstance().setEnableCollectAppInstallStatus(false);
            YdConfig.getInstance().init(context, appId, "", AdManager.debugEnabled);
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return "";
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

}
