/*
 * Downloads ad APK files into a cache directory, reusing a cached file or an in-flight task when
 * one matches, and reports each stage to registered callbacks and to an event dispatcher.
 * requestDownload derives a file name from a hash, then either returns early, restarts a stored
 * task, or goes through enqueueDownload to startDownload. startDownload builds a download task
 * whose listener drives the callbacks, retries and cleanup. fileNameToUuid and taskStore together
 * record active downloads, and removeFromMap clears both on completion, error, warning or pause.
 * Status changes are posted to a main-looper Handler, and handleMessage turns each one into a
 * status string for the notifier.
 */
package com.norrinix.cache.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norrinix.AdFileCache;
import com.norrinix.AdDownloadHelper;
import com.norrinix.AdInfo2;
import com.norrinix.ApkManager;
import com.norrinix.DeviceIdHelper;
import com.norrinix.DownloadCallback;
import com.norrinix.DownloadListener2;
import com.norrinix.DownloadTaskStore;
import com.norrinix.EventDispatcher;
import com.norrinix.FileDownloaderFacade;
import com.norrinix.HashUtils;
import com.norrinix.Logger;
import com.norrinix.ReportEvent;
import com.norrinix.RetryScheduler;
import com.norrinix.loader.R;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Ad cache file download manager.
 *
 */
public class AdCacheFileDownloadManager implements Handler.Callback {
    public static final String tag = "AdCacheFileDownloadManager";
    /**
     * 10 * 60 * 1000 = 600,000 ms; isApkExpired falls back to this when info.i0() is empty.
     */
    public static final long expireTime = 10 * 60 * 1000; //default 10 min
    /**
     * The five msg codes (0x10 to 0x14, that is 16 to 20) are posted to handler, and handleMessage
     * maps each one to a status string.
     */
    public static final int msgStart = 0x10;
    public static final int msgDownloading = 0x11;
    public static final int msgPaused = 0x12;
    public static final int msgFailed = 0x13;
    public static final int msgCompleted = 0x14;

    public static final String taskIdKey = "reaper_task_id";
    public static final String pathKey = "reaper_path";

    /**
     * Holds the single manager created by getInstance.
     */
    public static AdCacheFileDownloadManager instance;
    public static final String cacheDirName = "ac_file";
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public static final long apkSizeLimit = 2 * 1024 * 1024L;


    public Context context;
    /**
     * Maps a cache file name to the uuid of the download writing it; requestDownload treats a
     * present key as a duplicate request, enqueueDownload adds entries and removeFromMap deletes
     * them.
     */
    public HashMap<String, String> fileNameToUuid;
    /**
     * Holds download tasks keyed by uuid; startDownload fills it and removeFromMap clears it.
     */
    public DownloadTaskStore taskStore;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread posts
     * the message.
     */
    public Handler handler;
    public AdDownloadHelper notifier;
    public EventDispatcher eventReporter;
    /**
     * Wrapped by Collections.synchronizedList so that add and remove calls are serialized;
     * addDownloadCallback keeps nulls out.
     */
    public List<DownloadCallback> callbacks = Collections.synchronizedList(new ArrayList<DownloadCallback>());

    public AdCacheFileDownloadManager(Context context) {
        this.context = context;
        FileDownloaderFacade.b(context);
        fileNameToUuid = new HashMap<>();
        taskStore = new DownloadTaskStore();
        handler = new Handler(Looper.getMainLooper(), this);
        notifier = AdDownloadHelper.a(context);
        eventReporter = EventDispatcher.getInstance();
    }

    /**
     * Creates the manager on the first call only; later calls return the same instance and ignore
     * the context passed.
     */
    public static AdCacheFileDownloadManager getInstance(Context context) {
        if (null == instance) {
            instance = new AdCacheFileDownloadManager(context);
        }

        return instance;
    }

    /**
     * Request download.
     *
     * @param url url of apk.
     * @param info adInfo.
     * @return uuid string.
     */
    public String requestDownload(String url, AdInfo2 info) {
        // Both flags default to true: fill in the device id, and delete an invalid cached file.
        return requestDownload(url, info, true, true);
    }

    /**
     * Request download.
     *
     * @param url url of apk.
     * @param info adInfo.
     * @param fillDeviceId whether to fill device id into download info.
     * @param checkFile whether to delete an invalid cached apk file before
     *                  re-downloading it.
     * @return uuid string.
     */
    public String requestDownload(String url, AdInfo2 info, boolean fillDeviceId, boolean checkFile) {
        // An empty url reports a start_download_abort event and returns the literal "empty_url"
        // instead of a uuid.
        if (TextUtils.isEmpty(url)) {
            String msg = "request download url is null";
            Logger.e(tag, "[requestDownload] " + msg);
            Logger.d(tag, msg);

            reportEvent(info, "start_download_abort", msg, msg);
            return "empty_url";
        }

        // Every path after the url check dereferences info, so info must be non-null here.
        if (fillDeviceId) {
            info.j(DeviceIdHelper.a(context));
        }

        String cacheDirPath = AdFileCache.a(context).a().getAbsolutePath();
        // 1. First look up if there are duplicate downloading files in memory.
        //    If there are, just update the download status; otherwise, continue to
        //    the next step.
        // 2. Check if there are same files in the cache directory. If there are,
        //    install the apk directly; otherwise, continue the next step.
        // 3. Register a download task and wait for the completion of the download.
        String fileName = resolveFileName(info, url);
        // The name depends only on info.e0() or the url, so two requests that share that value
        // target the same cache file and the same fileNameToUuid key.
        File apkFile = new File(cacheDirPath, fileName);

        // 1. If there are duplicate downloading files in memory.
        Logger.d(tag, "[requestDownload] uuid:" + info.Q0() + " fileName:" + fileName + " url:" + url);
        // With no recorded download, the cache directory decides: a missing file, a failed check
        // or an expired file each lead to enqueueDownload, and otherwise the cached file goes to
        // ApkManager.
        if (!fileNameToUuid.containsKey(fileName)) {
            Logger.d(tag, "[requestDownload] download list not contains this ad. uuid:" + info.Q0() + " fileName:" + fileName);

            // 2. check if there are same files in the cache directory.
            if (!apkFile.exists()) { // If apk file unexist, need download apk first.
                String tip = "[requestDownload] apk file not exists, need download. uuid:" + info.Q0() + " fileName:" + fileName;
                Logger.d(tag, tip);

                reportEvent(info, "start_download", tip, "apk file not exists, need download");
                return enqueueDownload(url, cacheDirPath, fileName, info);
            } else if (!ApkManager.c().a(apkFile, info.e0())) {
                if (checkFile) {
                    boolean delResult = apkFile.delete();
                    if (delResult) {
                        Logger.d(tag, "[requestDownload] apk file is invalid, delete apk file success. uuid:" + info.Q0() + " fileName:" + fileName);
                    } else {
                        Logger.d(tag, "[requestDownload] apk file is invalid, delete apk file failed. uuid:" + info.Q0() + " fileName:" + fileName);
                    }
                }
                // If apk file hash is not same as new hash of ad info, re-download.
                String tip = "[requestDownload] apk file is invalid, need re-download. uuid:" + info.Q0() + " fileName:" + fileName;
                Logger.d(tag, tip);

                reportEvent(info, "start_download", tip, "apk file is invalid, need re-download");
                return enqueueDownload(url, cacheDirPath, fileName, info);
            } else if (isApkExpired(apkFile, info)) {
                // If file is expired, re-build download task if need.
                String tip = "[requestDownload] need re-download. uuid:" + info.Q0() + " fileName:" + fileName;
                // isApkExpired has already deleted the old file by the time this branch runs.
                Logger.d(tag, tip);

                reportEvent(info, "start_download", tip, "need re-download");
                return enqueueDownload(url, cacheDirPath, fileName, info);
            } else {
                // If apk file is exists and not expired, just install this apk.

                String tip = "[requestDownload] apk file exists, install apk direct. uuid:" + info.Q0() + " fileName:" + fileName;
                Logger.d(tag, tip);

                reportEvent(info, "start_download_abort", tip, "apk file exists, install apk direct");
                // No task or map entry is created on this path, and the returned uuid comes from
                // info.
                ApkManager.c().a(info, apkFile);
                return info.Q0();
            }
        } else {
            // The stored uuid can differ from info's uuid when another ad resolves to the same
            // file name.
            String storedUuid = fileNameToUuid.get(fileName);
            BaseDownloadTask task = taskStore.a(storedUuid);

            // 1. If there are duplicate downloading tasks in memory, reuse this
            //      task. But restart it if this task is not running.
            if (task != null) {
                Logger.d(tag, "[requestDownload] download task is not null");

                if (task.isRunning()) {
                    Logger.d(tag, "[requestDownload] status has running or pending");

                    reportEvent(info, "start_download_abort_repeat", "[requestDownload] status has running or pending", "status has running or pending");
                    // Returns the stored uuid so the caller tracks the running download instead of
                    // starting a second one.
                    handler.sendEmptyMessage(msgDownloading);
                    return storedUuid;
                } else {
                    Logger.d(tag, "[requestDownload] restart download task");

                    reportEvent(info, "start_download_abort_repeat", "[requestDownload] restart download task", "restart download task");
                    // Restarts with task.c() as the path and stores the new task under info's
                    // uuid; the map entry already exists, so it is not added again.
                    startDownload(url, fileName, info, task.c());
                }
            } else {
                // A map entry with no stored task only posts the downloading status, and nothing
                // is restarted.
                Logger.d(tag, "[requestDownload] download task is null.");

                reportEvent(info, "start_download_abort", "[requestDownload] download task is null.", "download task is null");
                handler.sendEmptyMessage(msgDownloading);
            }

            // Both non-running branches return info's uuid, not storedUuid.
            return info.Q0();
        }
    }

    private String buildFileName(AdInfo2 info) {
        // Keeps the hash string from index 25 onward and appends ".apk", the same trimming that
        // resolveFileName applies.
        return HashUtils.d(info.Q0()).substring(25) + ".apk";
    }

    private String resolveFileName(AdInfo2 info, String url) {
        String fileName;

        // Priority is a non-empty info.e0(), then a non-empty url, then info's uuid through
        // buildFileName; requestDownload rejects an empty url first, so from there the last case
        // is never reached.
        if (info != null) {
            String ahsh = info.e0();
            if (!TextUtils.isEmpty(ahsh)) {
                fileName = HashUtils.d(ahsh).substring(25) + ".apk";
                return fileName;
            }
        }

        if (TextUtils.isEmpty(url)) {
            fileName = buildFileName(info);
        } else {
            fileName = HashUtils.d(url).substring(25) + ".apk";
        }

        return fileName;
    }

    /**
     * Pause download task.
     *
     * @param uuid uuid of task. Users must ensure not null.
     * @return true if operation success.
     */
    public boolean pauseDownload(String uuid) {
        BaseDownloadTask task = taskStore.a(uuid);
        // For a running task, the entries are removed and the callbacks told before task.f() runs,
        // and its result is returned; an unknown or non-running uuid returns false with no side
        // effects.
        if (task != null && task.isRunning()) {
            // Only running task can be paused.
            removeFromMap(uuid, (String) task.h());

            for (DownloadCallback callback : callbacks) {
                callback.a(uuid);
            }

            return task.f();
        } else {
            return false;
        }
    }

    /**
     * Check if ad apk file is expired, if expired, delete this file.
     * @param file File of apk.
     * @param info Info of ad.
     * @return true if expired.
     */
    private boolean isApkExpired(File file, AdInfo2 info) {
        boolean result = false;
        // info.i0() is read as seconds; for example "300" gives 300,000 ms.
        long expired = expireTime;
        String expiredString = info.i0();
        if (!TextUtils.isEmpty(expiredString)) {
            expired = Long.parseLong(expiredString) * 1000;
        }

        long fileTime = file.lastModified();
        long currentTime = System.currentTimeMillis();

        // Default example: a file last modified 11 minutes ago gives 660,000 > 600,000, so the
        // file is deleted and true is returned whether or not the delete succeeds.
        if (currentTime - fileTime > expired) {
            boolean delResult = file.delete();
            Logger.d(tag, file.getAbsolutePath() + " apk file expire delete " + delResult);
            result = true;
        }

        return result;
    }

    private String enqueueDownload(String url, String dirPath, String fileName, AdInfo2 info) {
        String uuid = info.Q0();

        // 1. Notify that the download starts.
        handler.sendEmptyMessage(msgStart);

        // 2. Register the download task and wait for the completion
        //      of downloading.
        String filePath = dirPath + File.separator + fileName;
        Logger.d(tag, "putTaskIntoDownload. uuid:" + info.Q0() + " path:" + filePath + " url:" + url);

        // The map entry is added only after startDownload has built and stored the task.
        startDownload(url, fileName, info, filePath);

        // 3. Once adding a download task, also add uuid and fileName
        //      to this HashMap.
        fileNameToUuid.put(fileName, uuid);

        return uuid;
    }

    private void startDownload(String url, String fileName, final AdInfo2 info, String filePath) {
        final String uuid = info.Q0();

        // When info.h1() is true, this pre-start notice and the started notice are both skipped.
        if (!info.h1()) {
            for (DownloadCallback callback : callbacks) {
                callback.c(info);
            }
        }

        // Builds a task for url that writes to filePath, with e(3) and f(20) set on the builder,
        // and a listener that closes over info, uuid, fileName and filePath.
        BaseDownloadTask task = FileDownloaderFacade.m().a(url)
                .e(3).f(20).c(filePath)
                .a(new DownloadListener2() {
                    @Override
                    public void b(BaseDownloadTask task) {
                        // On completion the listener posts msgCompleted, passes the uuid and file
                        // path to each callback, then clears both entries.
                        getHandler(AdCacheFileDownloadManager.this).sendEmptyMessage(msgCompleted);
                        Logger.d(tag, "download completed. uuid:" + info.Q0());

                        for (DownloadCallback callback : (List<DownloadCallback>) getCallbacks(AdCacheFileDownloadManager.this)) {
                            callback.a(uuid, filePath);
                        }
                        removeFromMap(uuid, fileName);
                    }

                    @Override
                    public void a(BaseDownloadTask task, Throwable e) {
                        Logger.d(tag, "download error. uuid:" + info.Q0() + " errorMsg: " + e);

                        // Entries are cleared before the retry decision, so a later
                        // requestDownload for this file is not treated as a duplicate.
                        removeFromMap(uuid, fileName);
                        // Retry on error if allowed.
                        if (!info.b()) {
                            Logger.d(tag, "retry download times is too many");
                            getHandler(AdCacheFileDownloadManager.this).sendEmptyMessage(msgFailed);

                            for (DownloadCallback callback : (List<DownloadCallback>) getCallbacks(AdCacheFileDownloadManager.this)) {
                                callback.a(info.Q0(), e);
                            }
                        } else {
                            RetryScheduler.RetryRequest retryRequest = new RetryScheduler.RetryRequest(url, info, info.t0());
                            RetryScheduler.a(getContext(AdCacheFileDownloadManager.this)).a(retryRequest);
                        }
                    }

                    @Override
                    public void c(BaseDownloadTask task) {
                        if (!info.h1()) {
                            for (DownloadCallback callback : (List<DownloadCallback>) getCallbacks(AdCacheFileDownloadManager.this)) {
                                callback.b(info);
                            }
                            Logger.d(tag, "download started. uuid:" + info.Q0());
                        }
                    }

                    @Override
                    public void d(BaseDownloadTask task) {
                        // This warning callback and the paused callback only log and clear the
                        // entries, without any status message or callback.
                        Logger.d(tag, "download warn. uuid:" + info.Q0());
                        removeFromMap(uuid, fileName);
                    }

                    @Override
                    public void c(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The multiplication is done in long to avoid int overflow, since
                        // 30,000,000 * 100 exceeds Integer.MAX_VALUE; for example, 512 of 2048
                        // bytes gives 51,200 / 2048 = 25.
                        int progress = (int) ((long) soFarBytes * 100 / totalBytes);
                        Logger.d(tag, "download progress. uuid:" + info.Q0() + ", soFarBytes: "
                                + soFarBytes + ", totalBytes: " + totalBytes + ", progress: " + progress);

                        // info.c gets the total byte count on every progress event, before the
                        // callbacks get the percentage.
                        info.c((long) totalBytes);
                        for (DownloadCallback callback : (List<DownloadCallback>) getCallbacks(AdCacheFileDownloadManager.this)) {
                            callback.a(info, progress);
                        }
                    }

                    @Override
                    public void a(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.d(tag, "download paused. uuid:" + info.Q0());
                        removeFromMap(uuid, fileName);
                    }
                });

        task.a((Object) fileName);
        // The task is stored under info's uuid and then taskStore.a() is called; removeFromMap
        // mirrors this with b(uuid) and then b().
        taskStore.a(uuid, task);
        taskStore.a();
    }

    public void removeFromMap(String uuid, String fileName) {
        // Each key is handled on its own: an empty file name or uuid skips only its own removal.
        if (!TextUtils.isEmpty(fileName)) {
            fileNameToUuid.remove(fileName);
            Logger.d(tag, "removeFromMap. fileName:" + fileName);
        }

        if (!TextUtils.isEmpty(uuid)) {
            taskStore.b(uuid);
            Logger.d(tag, "removeFromMap. reference:" + uuid);
            taskStore.b();
        }
    }

    private void reportEvent(AdInfo2 info, String event, String msg, String dbgMsg) {
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.a = info;
        // Fills the event with info, f set to 1, the event name, the full message and the short
        // debug message, then sends it through eventReporter with the context.
        reportEvent.f = 1;
        reportEvent.k = event;
        reportEvent.l = msg;
        reportEvent.m = dbgMsg;
        eventReporter.a(context, reportEvent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Unknown codes do nothing, and returning true tells Handler that the message was handled.
        switch (msg.what) {
            case msgStart:
                notifier.b(context.getString(R.string.reaper_download_status_start));
                break;
            case msgDownloading:
                notifier.b(context.getString(R.string.reaper_download_status_downloading));
                break;
            case msgPaused:
                notifier.b(context.getString(R.string.reaper_download_status_pause));
                break;
            case msgFailed:
                notifier.b(context.getString(R.string.reaper_download_status_failed));
                break;
            case msgCompleted:
                notifier.b(context.getString(R.string.reaper_download_status_complete));
                break;
            default:
                break;
        }

        return true;
    }

    public void addDownloadCallback(DownloadCallback callback) {
        // Duplicates are not checked, so a callback added twice is called twice for each event.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeDownloadCallback(DownloadCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * These static accessors let the anonymous listener in startDownload reach the manager's
     * callbacks, handler and context.
     */
    public static List getCallbacks(AdCacheFileDownloadManager manager) {
        return manager.callbacks;
    }

    public static Handler getHandler(AdCacheFileDownloadManager manager) {
        return manager.handler;
    }

    public static Context getContext(AdCacheFileDownloadManager manager) {
        return manager.context;
    }
}
