package com.norrinix;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Helps an app download an ad started reach its install: lets the installer show over the lock
 * screen and tells the caller once an app has been installed.
 */
public class AppInstallHelper {
    public static final String TAG = "AppInstallHelper";

    private static BroadcastReceiver sPendingReceiver;

    public interface InstallCallback {
        void success();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /** Asks to dismiss the lock screen (possible from an Activity); callback once unlocked. */
    public static void unlockKeyguard(Context context, final InstallCallback callback) {
        if (!isScreenLocked(context)) {
            if (callback != null) {
                callback.success();
            }
            return;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 26 && km != null) {
            km.requestDismissKeyguard((Activity) context, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    if (callback != null) {
                        callback.success();
                    }
                }
            });
        } else {
            Logger.d(TAG, "unlockKeyguard: screen locked, waiting for the user");
        }
    }

    /** A downloaded app is about to be installed by its source. */
    public static void install(Context context, InstallCallback callback) {
        unlockKeyguard(context, null);
        trackInstall(context, callback);
    }

    /** Calls back once the next app is installed. */
    public static synchronized void trackInstall(Context context, final InstallCallback callback) {
        if (callback == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        if (sPendingReceiver != null) {
            app.unregisterReceiver(sPendingReceiver);
            sPendingReceiver = null;
        }
        sPendingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                synchronized (AppInstallHelper.class) {
                    if (sPendingReceiver != this) {
                        return;
                    }
                    app.unregisterReceiver(this);
                    sPendingReceiver = null;
                }
                callback.success();
            }
        };
        app.registerReceiver(sPendingReceiver, filter);
    }

    /** The user left the app from an ad (e.g. to a store or installer). */
    public static void handleLeftApplication(Context context, InstallCallback callback) {
        trackInstall(context, callback);
    }
}
