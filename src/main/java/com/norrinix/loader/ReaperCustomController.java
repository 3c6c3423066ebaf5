/*
 * Holds process-wide switches for which device data may be used, plus identifiers and a location
 * supplied by the caller. Each isCanUse check asks ControllerConfig first: a state of 1 forces
 * true, 2 forces false, and any other value falls back to the local flag. Those flags default to
 * true and change only through the matching setter, so a ControllerConfig state of 1 or 2
 * overrides whatever the setter stored. The identifier and location fields start null.
 */
package com.norrinix.loader;

import com.norrinix.ControllerConfig;
import com.norrinix.Logger;

public class ReaperCustomController {

    public static final String TAG = "ReaperCustomController";

    /**
     * Plain static fields, neither volatile nor synchronized, read by the isCanUse methods as the
     * fallback when ControllerConfig gives no decision.
     */
    public static boolean mCanUseLocation = true;
    public static boolean mCanUsePhoneState = true;
    public static boolean mCanUseWifiState = true;
    public static boolean mCanUseWriteExternal = true;
    public static boolean mCanUseAndroidId = true;
    public static boolean mCanUseOaid = true;
    public static boolean mCanUseAppList = true;
    /**
     * These three stay null until their setter runs, and each getter returns exactly the value
     * that was stored.
     */
    public static String mDevImei;
    public static String mDevOaid;
    public static ReaperLocation mReaperLocation;

    /**
     * 是否能使用位置权限
     */
    public static boolean isCanUseLocation() {
        // Every isCanUse method resolves the same way. For example, with state 0 after
        // setCanUseLocation(false) the result is false, while state 1 gives true whatever was set.
        int state = ControllerConfig.getInstance().getLocationState();
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        return mCanUseLocation;
    }

    /**
     * 是否能使用移动状态
     */
    public static boolean isCanUsePhoneState() {
        int state = ControllerConfig.getInstance().getPhoneStateState();
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        return mCanUsePhoneState;
    }

    /**
     * 是否能使用Wi-Fi状态
     */
    public static boolean isCanUseWifiState() {
        int state = ControllerConfig.getInstance().getWifiStateState();
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        return mCanUseWifiState;
    }

    /**
     * 是否能使用外部存储权限
     *
     * @return 如果为true允许SDK获取外存权限，反之禁止获取
     */
    public static boolean isCanUseWriteExternal() {
        int state = ControllerConfig.getInstance().getWriteExternalState();
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        return mCanUseWriteExternal;
    }

    /**
     * 是否能采集AndroidId
     */
    public static boolean isCanUseAndroidId() {
        int state = ControllerConfig.getInstance().getAndroidIdState();
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        return mCanUseAndroidId;
    }

    /**
     * 是否能获取OAID
     */
    public static boolean isCanUseOaid() {
        int state = ControllerConfig.getInstance().getOaidState();
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        return mCanUseOaid;
    }

    /**
     * 是否能获取已安装应用信息
     */
    public static boolean isCanUseAppList() {
        int state = ControllerConfig.getInstance().getAppListState();
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        return mCanUseAppList;
    }

    /**
     * 设置是否可采集AndroidId，默认为true
     */
    public static void setCanUseAndroidId(boolean canUseAndroidId) {
        // Every setter logs and stores only; whether the value takes effect still depends on the
        // ControllerConfig state when the matching check runs.
        Logger.d(TAG, "setCanUseAndroidId. canUseAndroidId: " + canUseAndroidId);
        mCanUseAndroidId = canUseAndroidId;
    }

    /**
     * 设置是否可获取应用列表，默认为true
     */
    public static void setCanUseAppList(boolean useAppList) {
        Logger.d(TAG, "setCanUseAppList. canUseAppList: " + useAppList);
        mCanUseAppList = useAppList;
    }

    /**
     * 设置能否使用位置权限，默认为true
     */
    public static void setCanUseLocation(boolean canUseLocation) {
        Logger.d(TAG, "setCanUseLocation. canUseLocation: " + canUseLocation);
        mCanUseLocation = canUseLocation;
    }

    /**
     * 设置能否获取OAID，默认为true
     */
    public static void setCanUseOaid(boolean canUseOaid) {
        Logger.d(TAG, "setCanUseOaid. canUseOaid: " + canUseOaid);
        mCanUseOaid = canUseOaid;
    }

    /**
     * 设置设备信号（手机移动状态）权限能否使用，默认为true
     */
    public static void setCanUsePhoneState(boolean canUsePhoneState) {
        Logger.d(TAG, "setCanUsePhoneState. canUsePhoneState: " + canUsePhoneState);
        mCanUsePhoneState = canUsePhoneState;
    }

    /**
     * 设置WiFi状态权限能否使用，默认为true
     */
    public static void setCanUseWifiState(boolean canUseWifiState) {
        Logger.d(TAG, "setCanUseWifiState. canUseWifiState: " + canUseWifiState);
        mCanUseWifiState = canUseWifiState;
    }

    /**
     * 设置外部存储权限能否使用，默认为true
     */
    public static void setCanUseWriteExternal(boolean canUseWriteExternal) {
        Logger.d(TAG, "setCanUseWriteExternal. canUseWriteExternal: " + canUseWriteExternal);
        mCanUseWriteExternal = canUseWriteExternal;
    }

    /**
     * 设置设备imei
     */
    public static void setDevImei(String devImei) {
        // The identifier is logged as given, including null.
        Logger.d(TAG, "setDevImei. devImei: " + devImei);
        mDevImei = devImei;
    }

    /**
     * 设置设备oaid
     */
    public static void setDevOaid(String devOaid) {
        Logger.d(TAG, "setDevOaid. devOaid: " + devOaid);
        mDevOaid = devOaid;
    }

    /**
     * 设置位置
     */
    public static void setReaperLocation(ReaperLocation reaperLocation) {
        Logger.d(TAG, "setReaperLocation. reaperLocation: " + reaperLocation);
        mReaperLocation = reaperLocation;
    }

    public static String getDevImei() {
        return mDevImei;
    }

    public static String getDevOaid() {
        return mDevOaid;
    }

    public static ReaperLocation getReaperLocation() {
        return mReaperLocation;
    }

}
