// Stand-in for the velrilio mediation SDK (not served): the SDK log.
package com.velrilio.sdk.base;

import android.util.Log;

public class WMLogUtil {
    private static final String TAG = "WindMill";
    private static boolean debug;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
