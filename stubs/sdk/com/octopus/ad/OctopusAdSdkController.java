// Stand-in for the Octopus ad SDK (not served): the app's device-id choices; the defaults share nothing.
package com.octopus.ad;

public class OctopusAdSdkController {
    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
