package com.norrinix;

import android.content.Context;

/**
 * First start of the layer in a process: loads the stored position config.
 */
public class ReaperBootstrap {
    private static ReaperBootstrap sInstance;
    private final Context mContext;
    private boolean mStarted;

    private ReaperBootstrap(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ReaperBootstrap getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReaperBootstrap(context);
        }
        return sInstance;
    }

    public synchronized void init() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        ConfigDataUpdater.load(mContext);
    }
}
