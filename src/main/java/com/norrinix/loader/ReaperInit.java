/*
 * Creates and caches one ReaperApi for the app process. init() is the entry point and
 * getReaperApi() returns whatever init() last stored. init() builds nothing in three auxiliary
 * processes and reuses the cached instance while it is still valid. Otherwise it runs bootstrap,
 * first-use recording and parameter caching in that order, then wraps a new ReaperCore.
 */
package com.norrinix.loader;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.norrinix.Logger;
import com.norrinix.MainProcessChecker;
import com.norrinix.Preconditions;
import com.norrinix.ReaperBootstrap;
import com.norrinix.ReaperCore;
import com.norrinix.SharedPrefsHelper;
import com.norrinix.reaper.BumpVersion;

public class ReaperInit {
    public static final boolean DEBUG_REAPER_PATCH = true;

    public static final String TAG = "ReaperInit";

    /**
     * Set only by init(), and stays null until the first successful init in this process.
     */
    public static ReaperApi sApi;

    public static String PROCESS_NAME_WEBVIEW;
    public static String PROCESS_NAME_FILE_DOWNLOADER;
    public static String PROCESS_NAME_QOS;

    synchronized public static ReaperApi init(Context context) {
        Preconditions.checkNotNull(context, "context不能为null");
        int myUid = Process.myUid();
        int myPid = Process.myPid();
        int uid = context.getApplicationInfo().uid;
        String processName = MainProcessChecker.getProcessName(context);
        Logger.d(TAG, "Init ReaperApi, myUid: " + myUid + " myPid: " + myPid
                + " processName: " + processName + " uid: " + uid);
        // The names are rebuilt from the package name on every call, so they are filled in before
        // the process check below reads them.
        PROCESS_NAME_WEBVIEW = context.getPackageName() + ".reaper.webview";
        PROCESS_NAME_FILE_DOWNLOADER = context.getPackageName() + ":filedownloader";
        PROCESS_NAME_QOS = context.getPackageName() + ":qos";
        if (TextUtils.equals(PROCESS_NAME_WEBVIEW, processName)
                || TextUtils.equals(PROCESS_NAME_FILE_DOWNLOADER, processName)
                || TextUtils.equals(PROCESS_NAME_QOS, processName)) {
            Logger.w("Init ReaperApi in webview process or file downloader process or qos process, ignore");
            // This can return null, because these processes never create an instance.
            return sApi;
        }

        if (myUid != uid) {
            Logger.w("Init ReaperApi in uid different from context will cause some problems, "
                    + "myUid: " + myUid + " uid: " + uid);
        }

        // Checked after the process filter, so a valid cached instance is reused and the setup
        // below runs at most once while it stays valid.
        if (sApi != null && sApi.isValid()) {
            Logger.w(TAG, "already init, use : " + sApi);
            return sApi;
        }

        // Bootstrap runs before the first-use time is recorded and the parameter cache is set up;
        // the new ReaperCore is created last.
        ReaperBootstrap.getInstance(context).init();
        recordFirstUseTime(context);
        ExtendParamCache.init(context);
        ReaperCore reaperCore = new ReaperCore();

        return sApi = new ReaperApi(reaperCore, BumpVersion.value());
    }

    /**
     * The timestamp is kept in shared preferences under "third_app_first_use", where 0 means not
     * yet stored. Once written it is reused on later launches, so the first-activate value stays
     * at the earliest recorded time.
     */
    public static void recordFirstUseTime(Context context) {
        String firstUseTime = ExtendParamSetter.getFirstActivateTime();
        if (TextUtils.isEmpty(firstUseTime)) {
            long firstUseTimestamp = SharedPrefsHelper.getLong(context,
                    "third_app_first_use", 0L);
            if (firstUseTimestamp == 0) {
                firstUseTimestamp = System.currentTimeMillis();
                SharedPrefsHelper.putLong(context, "third_app_first_use",
                        firstUseTimestamp);
            }

            // Runs even when the stored value was read rather than written, so the setter is
            // refilled whenever it is found empty.
            ExtendParamSetter.setFirstActivateTime(firstUseTimestamp);
        }
    }

    public static ReaperApi getReaperApi() {
        return sApi;
    }

}
