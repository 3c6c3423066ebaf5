package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads ad videos into the app cache (one file per ad uuid) so they play from disk; a video
 * already there is handed back at once.
 */
public class VideoCacheManager {
    public static final String TAG = "VideoCacheManager";
    public static final String DIR = "reaper_video";
    private static final VideoCacheManager sInstance = new VideoCacheManager();

    public interface DownloadCallback {
        void downloadSuccess(String filePath);

        void downloadFail(String msg);
    }

    public static VideoCacheManager getInstance() {
        return sInstance;
    }

    private File getFile(Context context, String uuid) {
        File dir = new File(context.getCacheDir(), DIR);
        return new File(dir, uuid + ".mp4");
    }

    /** The callback runs on the UI thread. */
    public void downloadVideo(final Context context, final String uuid, final String url,
                              final DownloadCallback callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(uuid)) {
            answer(callback, null, "empty video url or uuid");
            return;
        }
        final File file = getFile(context, uuid);
        if (file.exists() && file.length() > 0) {
            answer(callback, file.getAbsolutePath(), null);
            return;
        }
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(file.getPath() + ".tmp");
                HttpURLConnection connection = null;
                try {
                    file.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    if (connection.getResponseCode() / 100 != 2) {
                        answer(callback, null, "http " + connection.getResponseCode());
                        return;
                    }
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        answer(callback, null, "cannot move video into the cache");
                        return;
                    }
                    answer(callback, file.getAbsolutePath(), null);
                } catch (Exception e) {
                    tmp.delete();
                    answer(callback, null, ExceptionUtils.getMessage(e));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private void answer(final DownloadCallback callback, final String path, final String error) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
            @Override
            public void run() {
                if (path != null) {
                    callback.downloadSuccess(path);
                } else {
                    Logger.e(TAG, "download failed: " + error);
                    callback.downloadFail(error);
                }
            }
        });
    }

    public void deleteVideoCache(Context context, String uuid, String url) {
        if (context == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        File file = getFile(context, uuid);
        if (file.exists() && !file.delete()) {
            Logger.e(TAG, "cannot delete " + file);
        }
    }
}
