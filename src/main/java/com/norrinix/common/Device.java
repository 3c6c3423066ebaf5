package com.norrinix.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

/**
 * Device facts the ad layer reads: screen sizes, ids, the channel and the debug properties
 * (debug.reaper.*) that override view sizes and switch sources to test mode.
 */
public class Device {
    public static boolean debugMode;
    private static String sChannel = "";

    /** Reads an android system property; returns def when it is unset or cannot be read. */
    public static String getSystemProperty(String key, String def) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Throwable e) {
            return def;
        }
    }

    public static boolean getBooleanProperty(String key, boolean def) {
        String value = getSystemProperty(key, "");
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    private static int getIntProperty(String key) {
        try {
            return Integer.parseInt(getSystemProperty(key, "-1").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A source is in test mode when debug.reaper.&lt;sdk&gt;.test is set. */
    public static boolean isTestMode(String sdkName) {
        return getBooleanProperty("debug.reaper." + sdkName + ".test", false);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenLongSide(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenShortSide(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? "" : info.getMacAddress();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The device's own OAID; the app carries no OAID provider, so there is none. */
    public static String getOaid() {
        return "";
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setChannel(String channel) {
        sChannel = channel == null ? "" : channel;
    }

    /** Forced sizes (dp) from debug properties; -1 when unset. */
    public static int getForcedViewWidth() {
        return getIntProperty("debug.reaper.view.width");
    }

    public static int getForcedViewHeight() {
        return getIntProperty("debug.reaper.view.height");
    }

    public static int getAdViewWidth() {
        return getIntProperty("debug.reaper.adview.width");
    }

    public static int getAdViewHeight() {
        return getIntProperty("debug.reaper.adview.height");
    }

    public static int getDrawVideoViewWidth() {
        return getIntProperty("debug.reaper.drawvideo.width");
    }

    public static int getDrawVideoViewHeight() {
        return getIntProperty("debug.reaper.drawvideo.height");
    }

    public static int getInteractViewWidth() {
        return getIntProperty("debug.reaper.interact.width");
    }

    public static int getInteractViewHeight() {
        return getIntProperty("debug.reaper.interact.height");
    }
}
