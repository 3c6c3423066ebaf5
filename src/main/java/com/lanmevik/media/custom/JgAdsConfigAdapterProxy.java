/*
 * Initializes the Jg ad network for the mediation SDK. initializeADN reads the app id from the
 * custom_info JSON string in extra and builds an AdRequest with debug off and location, phone
 * state and wifi access allowed. The asynchronous init result is reported through callInitSuccess
 * or callInitFail.
 */
package com.lanmevik.media.custom;

import jgconfig.AdRequest;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import jgsdk.JgSdk;

import jginit.InitListener;

import jgerror.JgError;

import java.util.Map;

public class JgAdsConfigAdapterProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 1;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {
        // A missing or malformed custom_info, or a missing appid, throws inside this block and is
        // reported as an init failure with the adapter load error code.
        try {
            String custom_info = (String) extra.get("custom_info");
            JSONObject jsonObject = JSON.parseObject(custom_info);
            String appid = jsonObject.getString("appid");
            AdRequest adRequest = new AdRequest.Builder().setAppId(appid).setDebug(false).setCanUseLocation(true).setCanUsePhoneState(true).setCanUseWifiState(true).build();
            JgSdk.getInstance().init(context, adRequest, new InitListener() {
                @Override
                public void onInitFinished() {
                    callInitSuccess();
                }

                @Override
                public void onInitFailed(JgError jgError) {
                    callInitFail(jgError.getCode(),jgError.getMessage());
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        // The version text comes from the Jg SDK singleton.
        return JgSdk.getInstance().getSdkVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }
}
