/*
 * Initializes the network SDK when the mediation framework starts this adapter. The appid is read
 * from the JSON string under custom_info and placed in an HRConfig with debug turned off and
 * download confirmation set to 1. AdSdk.init runs before success is reported. Any throwable,
 * including a missing or unparseable custom_info, is logged and reported as an init failure.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import cn.haorui.sdk.core.AdSdk;
import cn.haorui.sdk.core.HRConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class MeiShuAdsConfigAdapterProxy extends WMCustomAdapterProxy {
    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            String adapterInfo = (String) map.get("custom_info");
            JSONObject jsonObject = JSON.parseObject(adapterInfo);
            String appid = jsonObject.getString("appid");

            HRConfig config = new HRConfig.Builder()
                    .appId(appid) // 必传入您的 appid
                    .enableDebug(false) // 关闭调试
                    .downloadConfirm(1)
                    .build();

            AdSdk.init(context, config);
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // Returns 2 as the custom-adapter interface version this proxy is built against.
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return AdSdk.getVersionName();
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }
}
