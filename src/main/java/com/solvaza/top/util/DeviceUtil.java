/*
 * Gathers device identifiers (Android ID, IMEI, IMSI, Wi-Fi MAC and an MD5-based id) and the
 * default browser user agent. Each identifier getter first asks the SDK's DeviceParamsController.
 * When that controller reports that phone or Wi-Fi state may not be read, its supplied value is
 * returned instead of querying the system. Android ID and user agent results are kept in static
 * fields. Most failures are caught and turned into null, an empty string or a default MAC.
 */
package com.solvaza.top.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.solvaza.top.AdSdk;
import com.solvaza.top.DeviceParamsController;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import z5.a_2;

public class DeviceUtil {
    private static final String USER_AGENT = "user_agent";
    /**
     * Empty means not read yet. Only values read from Settings are stored here, never controller
     * values. An empty read leaves it empty, so the next call reads again.
     */
    private static String mAndroidId = "";
    private static String defaultUAStr = "";

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            if (!TextUtils.isEmpty(mAndroidId)) {
                return mAndroidId;
            }

            DeviceParamsController deviceParamsController = AdSdk.getInstance().getDeviceController();
            if (deviceParamsController != null) {
                // A controller value is used only when phone state is disallowed and the value is
                // non-empty; otherwise the system setting is read.
                if (!deviceParamsController.isCanUsePhoneState()) {
                    String androidIdValue = deviceParamsController.getAndroidId();
                    if (!TextUtils.isEmpty(androidIdValue)) {
                        return androidIdValue;
                    }
                }
            }

            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // When the secure setting is empty, the same key is tried in the system settings
            // table.
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.System.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                );
            }
            mAndroidId = androidId;
            return mAndroidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers get null here rather than an empty string.
        return null;
    }

    // 浏览器UA
    public static String getDefaultUAString(Context context) {
        try {
            // A non-empty value returned for the USER_AGENT key is used as is. Only when it is
            // empty is the WebView default agent fetched, stripped of the app's package name and
            // passed back under the same key.
            defaultUAStr = a_2.e().c(USER_AGENT);
            if (TextUtils.isEmpty(defaultUAStr)) {
                defaultUAStr = WebSettings.getDefaultUserAgent(context);

                if (!TextUtils.isEmpty(defaultUAStr)) {
                    String packageName = PackageUtil.getPackageName(context);
                    if (!TextUtils.isEmpty(packageName) && defaultUAStr.contains(packageName)) {
                        defaultUAStr = defaultUAStr.replaceAll(packageName, "");
                    }
                }
                a_2.e().b(USER_AGENT, defaultUAStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the field is reset, so an empty string is returned instead of a partial
            // value.
            defaultUAStr = "";
        }
        return defaultUAStr;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            DeviceParamsController deviceParamsController = AdSdk.getInstance().getDeviceController();
            if (deviceParamsController != null) {
                // When phone state is disallowed, the controller's IMEI is returned even if it is
                // null or empty.
                if (!deviceParamsController.isCanUsePhoneState()) {
                    return deviceParamsController.getImei();
                }
            }

            // The system IMEI is read only below API 29 and only with READ_PHONE_STATE granted. On
            // API 29 and above the result is null unless the controller supplied one.
            if (Build.VERSION.SDK_INT < 29) {
                if (PermissionUtil.check(context, Manifest.permission.READ_PHONE_STATE)){
                    TelephonyManager telephonymanage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonymanage != null) {
                        String imei = null;
                        // getImei exists from API 26. If it throws or returns empty, getDeviceId
                        // is tried next.
                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                imei = telephonymanage.getImei();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (TextUtils.isEmpty(imei)) {
                            try {
                                imei = telephonymanage.getDeviceId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return imei;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            DeviceParamsController deviceParamsController = AdSdk.getInstance().getDeviceController();
            if (deviceParamsController != null) {
                if (!deviceParamsController.isCanUsePhoneState()) {
                    return deviceParamsController.getImsi();
                }
            }
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager or a SecurityException ends in the catch and yields an empty
            // string.
            return telManager.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returned when no MAC can be read. The interface path instead returns an empty string when
     * wlan0 has no hardware address.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * The controller value wins when Wi-Fi state is disallowed. Otherwise API 23 and up enumerate
     * network interfaces, and older releases ask WifiManager.
     */
    public static String getMacAddress(Context context) {

        DeviceParamsController deviceParamsController = AdSdk.getInstance().getDeviceController();
        if (deviceParamsController != null) {
            if (!deviceParamsController.isCanUseWifiState()) {
                return deviceParamsController.getMacAddress();
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return getMacAddressAboveVersionM();
        } else {
            return getMacAddressBelowVersionM(context);
        }
    }

    private static String getMacAddressAboveVersionM() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is considered. If none exists, the loop ends and
                // DEFAULT_MAC is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A and
                    // 0xFF give 0A:FF: and the trailing colon is removed below.
                    res1.append(String.format("%02X:", Byte.valueOf(b)));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }

    private static String getMacAddressBelowVersionM(Context context) {
        try {
            // Without ACCESS_WIFI_STATE the default MAC is returned.
            if (PermissionUtil.check(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiMan == null) {
                    return DEFAULT_MAC;
                }

                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo == null) {
                    return DEFAULT_MAC;
                }

                String mac = wifiInfo.getMacAddress();
                return !TextUtils.isEmpty(mac) ? mac : DEFAULT_MAC;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }


    /**
     * Returns an MD5 of the OAID, preferring the value held by AdSdk and falling back to OAIDUtil.
     * With no OAID it hashes the Android ID instead. It returns an empty string when neither
     * exists or anything throws. Because OAIDUtil can hold an empty value on an early call, the
     * result may move from the Android ID hash to the OAID hash between calls.
     */
    public static String getMcid(Context ctx) {
        try {
            String oaid = AdSdk.getInstance().getOAID();
            if (TextUtils.isEmpty(oaid)) {
                oaid = OAIDUtil.getOaid(ctx);
            }

            if (!TextUtils.isEmpty(oaid)) {
                return MD5Util.getMDStr(oaid);
            } else {
                String androidId = DeviceUtil.getAndroidId(ctx);
                if (!TextUtils.isEmpty(androidId)) {
                    return MD5Util.getMDStr(androidId);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
