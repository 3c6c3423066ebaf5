/*
 * Initializes the JD SDK for the mediation layer from an app id found in a JSON string under
 * "custom_info", with logging and multi-process support on and the OAID supplied by a private
 * controller. The SDK's result is reported through callInitSuccess or callInitFail. The proxy also
 * reports custom adapter version 2 and the JD SDK version.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.ad.sdk.bl.initsdk.JADInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import com.norrinix.loader.ReaperCustomController;

import java.util.Map;

public class JDNativeFlowConfigAdapterProxy extends WMCustomAdapterProxy {

    private static final String TAG = "JDNativeFlowConfigAdapter";

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            // "custom_info" must be a JSON string holding "appid"; a null map, non-string value or
            // unparsable text throws and is reported as an init failure below.
            Object info = map.get("custom_info");
            JSONObject infoObject = JSON.parseObject((String) info);
            String appId = infoObject.getString("appid");
            // Init runs only while the SDK reports no successful init. Otherwise init success
            // is reported right away.
            if (!JADYunSdk.isInitSuccess()) {
                JADYunSdk.asyncInit(context, new JADYunSdkConfig.Builder()
                        .setAppId(appId)
                        .setEnableLog(true).setPrivateController(createProvateController()).setSupportMultiProcess(true)
                        .build(), new JADInitCallback() {
                    @Override
                    public void onInitFailure(int i, String s) {
                        // The SDK's failure code and message are passed through unchanged.
                        callInitFail(i, s);
                    }

                    @Override
                    public void onInitSuccess() {
                        callInitSuccess();
                    }
                });
            } else {
                callInitSuccess();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * The OAID handed to the SDK is the device OAID the app set, read each time getOaid is called.
     */
    private JADPrivateController createProvateController() {
        return new JADPrivateController() {
            @Override
            public String getOaid() {

                return ReaperCustomController.getDevOaid();
            }
        };
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return JADYunSdk.getSDKVersion();
    }

    /**
     * Privacy status changes are not forwarded to the JD SDK.
     */
    @Override
    public void notifyPrivacyStatusChange() {
    }
}
