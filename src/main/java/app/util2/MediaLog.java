/*
 * Writes messages to the Android log under one mutable tag, only while AdManager.debugEnabled is
 * set. Verbose, info and debug also require Log.isLoggable for the tag at VERBOSE (2), INFO (4)
 * and DEBUG (3); error and warn skip that check.
 */
package app.util2;

import android.util.Log;

import app.ads.AdManager;

public final class MediaLog {

    public static String TAG = "PandaMedia";

    public static void logVerbose(String info) {
        if (AdManager.debugEnabled && Log.isLoggable(TAG, 2)) {
            Log.v(TAG, info);
        }
    }

    public static void logInfo(String info) {
        if (AdManager.debugEnabled && Log.isLoggable(TAG, 4)) {
            Log.i(TAG, info);
        }
    }

    public static void logError(String error) {
        if (AdManager.debugEnabled) {
            Log.e(TAG, error);
        }
    }

    public static void logDebug(String info) {
        if (AdManager.debugEnabled && Log.isLoggable(TAG, 3)) {
            Log.d(TAG, info);
        }
    }

    public static void logWarn(String error) {
        if (AdManager.debugEnabled) {
            Log.w(TAG, error);
        }
    }
}
