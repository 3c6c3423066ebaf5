/*
 * Initializes the JAD SDK for the mediation framework and reports the result through
 * callInitSuccess or callInitFail. initializeADN reads the "appid" field from the JSON held in the
 * "custom_info" extra. It starts asynchronous init only when JADYunSdk does not already report
 * success, and the private controller supplies the device OAID from ReaperCustomController. The
 * other overrides report the adapter version and the SDK's own version string.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jd.ad.sdk.bl.initsdk.JADInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import com.norrinix.loader.ReaperCustomController;

import java.util.Map;

public class JDNativeInterstitialConfigAdapterProxy extends WMCustomAdapterProxy {
    private static final String TAG = "JDNativeInterstitial";

    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {
        try {
            // custom_info must be a JSON string; a missing or unparsable value throws, and the
            // catch below turns that into an init failure.
            String appId = (String) extra.get("custom_info");
            JSONObject jsonObject = JSONObject.parseObject(appId);
            appId = jsonObject.getString("appid");
            // When the SDK is already initialised, init success is reported right away.
            if (!JADYunSdk.isInitSuccess()) {
                JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                        .setAppId(appId)
                        .setEnableLog(true)
                        .setPrivateController(createProvateController())
                        .setSupportMultiProcess(true)
                        .build();
                // The outcome arrives later on this callback, and the success or the failure code
                // and message are forwarded unchanged.
                JADYunSdk.asyncInit(context, config, new JADInitCallback() {
                    @Override
                    public void onInitSuccess() {
                        callInitSuccess();
                    }

                    @Override
                    public void onInitFailure(int code, String msg) {
                        callInitFail(code, msg);
                    }
                });

            } else {
                callInitSuccess();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Setup errors are reported with the adapter load error code and the exception
            // message.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * The controller's only override supplies the OAID whenever the SDK asks for it.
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
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return JADYunSdk.getSDKVersion();
    }
}
