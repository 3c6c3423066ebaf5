package com.norrinix;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user how an ad's app download is going (started, paused, failed, complete).
 */
public class AdDownloadHelper {
    private static AdDownloadHelper sInstance;
    private final Context mContext;

    private AdDownloadHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AdDownloadHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdDownloadHelper(context);
        }
        return sInstance;
    }

    public void showStatus(final String status) {
        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
            @Override
            public void run() {
                Toast.makeText(mContext, status, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
