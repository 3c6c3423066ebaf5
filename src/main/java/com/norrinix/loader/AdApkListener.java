package com.norrinix.loader;

/**
 * Download and install progress of apps an ad offers.
 */
public interface AdApkListener {
    void onDownloadStart(String uuid);

    void onDownloadFinished(String uuid, String filePath);

    void onDownloadFailed(String uuid, String message);

    void onInstalled(String uuid, String packageName);
}
