// Stand-in for the YD ad SDK (com.yd.saas, not served): the app details of a download ad (placeholder ads advertise no app: all empty).
package com.yd.saas.api.mixNative;

public class NativeAdAppInfo {
    public String getAppName() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAppPermissionUrl() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getFunctionUrl() {
        return "";
    }
}
