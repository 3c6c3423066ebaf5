package com.norrinix;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * First start of the layer in a process: loads the stored position config. It also remembers the
 * splash screen the host built (held weakly).
 */
public class ReaperBootstrap {
    private static ReaperBootstrap sInstance;
    private final Context mContext;
    private boolean mStarted;
    private WeakReference<Activity> mSplashActivity;
    private WeakReference<ViewGroup> mSplashContainer;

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

    public synchronized void bind(Activity activity, ViewGroup container) {
        mSplashActivity = new WeakReference<>(activity);
        mSplashContainer = new WeakReference<>(container);
    }

    public synchronized Activity getSplashActivity() {
        return mSplashActivity == null ? null : mSplashActivity.get();
    }

    public synchronized ViewGroup getSplashContainer() {
        return mSplashContainer == null ? null : mSplashContainer.get();
    }
}
