package com.norrinix;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The layer's download notifications.
 */
public class NotificationHelper {
    private static NotificationHelper sInstance;
    private final NotificationManager mManager;

    private NotificationHelper(Context context) {
        mManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationHelper(context);
        }
        return sInstance;
    }

    public void cancel(int notifyId) {
        if (mManager != null) {
            mManager.cancel(notifyId);
        }
    }
}
