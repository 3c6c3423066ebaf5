// Stand-in for the IQY ad SDK (not served): privacy switches the app hands to the SDK.
package com.mcto.sspsdk;

public abstract class QyCustomMade {
    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }

    public boolean alist() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
