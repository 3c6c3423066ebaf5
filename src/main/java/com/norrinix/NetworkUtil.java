package com.norrinix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

/**
 * Network facts and the download confirmation rule of a source. The configured download policy
 * ("net" of a source) is "ON" (always confirm), "NOWIFI_ON" (confirm off Wi-Fi) or "OFF".
 */
public class NetworkUtil {
    public static final String NET_WIFI = "WIFI";
    public static final String NET_MOBILE = "MOBILE";
    public static final String NET_NONE = "NONE";

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return NET_NONE;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NET_WIFI;
            }
            return NET_MOBILE;
        } catch (SecurityException e) {
            return NET_NONE;
        }
    }

    /** The policy that applies now: "NOWIFI_ON" turns "OFF" while on Wi-Fi. */
    public static String getDownloadPolicy(Context context, String policy) {
        if (TextUtils.equals(policy, "NOWIFI_ON") && NET_WIFI.equals(getNetworkType(context))) {
            return "OFF";
        }
        return policy;
    }

    /** Whether a download needs the confirm dialog now. */
    public static boolean isUseDialogFrame(Context context, String policy) {
        String now = getDownloadPolicy(context, policy);
        return TextUtils.equals(now, "ON") || TextUtils.equals(now, "NOWIFI_ON");
    }

    public static boolean isNotifyAllowed(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean shouldShowNotification(Context context) {
        return isNotifyAllowed(context);
    }
}
