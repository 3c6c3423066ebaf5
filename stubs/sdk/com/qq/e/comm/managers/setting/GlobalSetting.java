// Stand-in for the GDT ad SDK (not served): global privacy and personalisation switches.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static final Map<String, String> EXTRA_USER_DATA = new HashMap<>();

    private GlobalSetting() {
    }

    public static void setPersonalizedState(int state) {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
    }

    public static void setAgreeReadAndroidId(boolean agree) {
    }

    public static void setAgreeReadDeviceId(boolean agree) {
    }

    /** Switches of conversion optimisation, e.g. {"hieib": false}. */
    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setExtraUserData(Map<String, String> data) {
        EXTRA_USER_DATA.putAll(data);
    }
}
