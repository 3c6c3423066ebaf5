/*
 * Initializes the ad network SDK for the mediation layer from a JSON config. initializeADN takes
 * the appid from the "custom_info" string, starts AdSdk only when it has not already succeeded,
 * and reports the outcome through callInitSuccess or callInitFail. The other overrides report the
 * SDK version and the custom adapter version.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvaza.top.AdSdk;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class BWTUAdsConfigAdapterProxy extends WMCustomAdapterProxy {

    private String TAG = this.getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        // A missing or malformed config throws during the cast, parse or getString and is reported
        // in the catch as an init failure with the adapter-load code.
        try {
            String customconfig = (String) map.get("custom_info");
            JSONObject customdata = JSON.parseObject(customconfig);
            String appid = customdata.getString("appid");

            // When the SDK is already up, success is reported at once; otherwise the base address
            // is set first and init reports through the callback.
            if (!AdSdk.isInitSuccess()) {
                AdSdk.getInstance().setBaseHttp("http://ad.bwton.com");
                AdSdk.getInstance().init(context, appid, new AdSdk.InitCallback() {
                    @Override
                    public void onInitResult(boolean state) {
                        // A false result from the SDK is reported with the fixed code 111.
                        if (state) {
                            callInitSuccess();
                        } else {
                            callInitFail(111, "BWT INIT ERROR");
                        }
                    }
                });
            } else {
                callInitSuccess();
            }
        } catch (java.lang.Throwable throwable) {
            throwable.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return AdSdk.getSdkVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // Reports 1 as the custom adapter version.
        return 1;
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }
}
