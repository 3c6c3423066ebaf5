/*
 * Starts a third-party ad SDK for the mediation framework: initializeADN reads an appid from the
 * JSON string under "custom_info", turns off app-install collection, initializes YdConfig with
 * AdManager's debug flag, and reports the result to the base proxy.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.yd.saas.ydsdk.manager.YdConfig;

import java.util.Map;

import app.ads.AdManager;

/**
 * QCJ 初始化配置
 *
 */
public class QCAdsConfigAdapterProxy extends WMCustomAdapterProxy {


    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // Declares version 2 of the custom adapter contract to the base proxy.
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        // No SDK version is reported.
        return "";
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            // A missing key, malformed JSON or any error from the SDK is caught as a Throwable and
            // reported through callInitFail.
            JSONObject customObject = JSON.parseObject((String) map.get("custom_info"));

            String appid = customObject.getString("appid");

            YdConfig.getInstance().setEnableCollectAppInstallStatus(false);
            YdConfig.getInstance().init(context, appid, "", AdManager.debugEnabled);

            callInitSuccess();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

}
