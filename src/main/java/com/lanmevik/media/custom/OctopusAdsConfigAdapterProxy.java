/*
 * Adapts the Octopus ad SDK to the WMCustomAdapterProxy contract. It reports the SDK version and
 * initializes Octopus from an "appid" inside the JSON string stored under "custom_info" in the
 * init map. The outcome goes back to the base class through callInitSuccess or callInitFail.
 */
package com.lanmevik.media.custom;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class OctopusAdsConfigAdapterProxy extends WMCustomAdapterProxy {

    @Override
    public void notifyPrivacyStatusChange() {

    }

    @Override
    public String getNetworkSdkVersion() {
        return Octopus.getSdkVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initializeADN(Context context, Map<String, Object> map) {

        try {
            // A value that is not a String fails the cast. That failure, and any parse or init
            // failure, lands in the Throwable catch.
            JSONObject jsonObject = JSON.parseObject((String) map.get("custom_info"));
            String appId = jsonObject.getString("appid");
            // Each override only delegates to super, so the controller keeps the SDK's default
            // answers.
            Octopus.init(context, appId, new OctopusAdSdkController() {

                @Override
                public boolean isCanUsePhoneState() {
                    return super.isCanUsePhoneState();
                }

                @Override
                public String getImei() {
                    return super.getImei();
                }

                @Override
                public String getOaid() {
                    return super.getOaid();
                }
            });

            // Direct download and a timeout of 5000 are set after init and before success is
            // reported.
            Octopus.setIsDownloadDirect(true);
            Octopus.setTimeout(5000);
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }

    }
}
