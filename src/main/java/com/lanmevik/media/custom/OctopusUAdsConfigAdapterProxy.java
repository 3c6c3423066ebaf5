/*
 * Sets up the Octopus SDK as a WindMill network. initializeADN parses the custom_info JSON string
 * for its appid and passes it to Octopus.init together with a controller that only delegates to
 * the SDK's own defaults. It then enables direct download and sets a timeout of 5000 before
 * calling callInitSuccess. Any Throwable, such as a ClassCastException when custom_info is not a
 * string, is printed and turned into callInitFail with the adapter load error code.
 */
package com.lanmevik.media.custom;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class OctopusUAdsConfigAdapterProxy extends WMCustomAdapterProxy {

    @SuppressLint("MissingPermission")
    @Override
    public void initializeADN(Context context, Map<String, Object> config) {
        try {
            Octopus.init(context, JSON.parseObject((String) config.get("custom_info")).getString("appid"), new OctopusAdSdkController() {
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
            Octopus.setIsDownloadDirect(true);
            Octopus.setTimeout(5000);
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Privacy status changes are accepted and ignored.
     */
    @Override
    public void notifyPrivacyStatusChange() {

    }

    @Override
    public String getNetworkSdkVersion() {
        return Octopus.getSdkVersion();
    }

    /**
     * Returns the fixed adapter version 2 to WindMill.
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }
}
