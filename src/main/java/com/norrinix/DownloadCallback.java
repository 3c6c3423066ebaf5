package com.norrinix;

/**
 * Progress of an app download an ad started, as a source wrapper reports it.
 */
public interface DownloadCallback {
    void onDownloadStart(AdInfo2 adInfo);

    void onDownloadProgress(AdInfo2 adInfo, int progress);

    void onDownloadFailed(String uuid, Throwable error);

    void onDownloadFinished(String uuid, String fileName);

    void onInstalled(AdInfo2 adInfo);
}
