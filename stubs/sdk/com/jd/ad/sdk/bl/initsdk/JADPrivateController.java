// Stand-in for the JD ad SDK (not served): privacy switches the app hands to the SDK.
package com.jd.ad.sdk.bl.initsdk;

public abstract class JADPrivateController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getOaid() {
        return null;
    }
}
