package com.norrinix;

import android.util.Log;

/**
 * Log output of the ad layer, gated by DEBUG (switched by the config flag); errors always print.
 */
public class Logger {
    public static final String TAG = "Reaper";
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(TAG, tag + ": " + msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(TAG, tag + ": " + msg);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
