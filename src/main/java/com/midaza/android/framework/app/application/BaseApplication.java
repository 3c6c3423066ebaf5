/*
 * An Application base that works out once whether it is running in the main process and splits
 * startup on that answer. In other processes, attachBaseContext gives WebView a per-process data
 * directory suffix. onCreate then initializes the app context holder and initSdks in every
 * process, and calls initDelayedSdks only in the main process.
 */
package com.midaza.android.framework.app.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import application.ApplicationHost;

import app.preference.AppContextHolder;
import viewutil.ProcessUtils;

public abstract class BaseApplication extends Application implements ApplicationHost {

    /**
     * Together these cache the ProcessUtils answer, so later calls skip the lookup. The initial
     * true is never returned, because the first call performs the check.
     */
    public boolean mainProcessChecked = false;
    public boolean mainProcess = true;

    @Override
    public boolean isMainProcess() {
        if (!mainProcessChecked) {
            mainProcess = ProcessUtils.isMainProcess(this);
            mainProcessChecked = true;
        }
        return mainProcess;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate and the SDK hooks, because WebView accepts a
        // data directory suffix only before its first use in the process.
        if (!isMainProcess()) {
            setWebViewDataSuffix();
        }
    }

    /**
     * 以当前进程名作为 WebView 数据目录的后缀
     */
    public final void setWebViewDataSuffix() {
        // getProcessName and setDataDirectorySuffix are available only from API 28, so nothing is
        // set on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context holder is set before either SDK hook runs.
        AppContextHolder.init(getApplication());
        initSdks();
        if (isMainProcess()) {
            initDelayedSdks();
        }
    }

    /**
     * 初始化需要立即初始化的第三方 sdk.一般放在onCreate后立即初始化
     * 非主进程需要初始化的在该方法中完成 例如webView
     */
    public abstract void initSdks();

    /**
     * 仅在主进程中初始化的第三方 sdk
     */
    public abstract void initDelayedSdks();

    @NonNull
    @Override
    public Application getApplication() {
        return this;
    }

    @NonNull
    @Override
    public Context getContext() {
        return getApplicationContext();
    }
}
