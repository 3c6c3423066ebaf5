/*
 * Carries the uuid, progress and state of an ad download, which is passed through a Parcel,
 * rendered as nested JSON and exported as ContentValues. A negative progress and STATE_INVALID
 * mean no value. The builder, toContentValues and update all skip them, so one instance can
 * describe a partial change that update merges into a fuller one.
 */
package com.norrinix.config;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.norrinix.common.ReaperJSONObject;

/**
 * 广告下载过程中相关信息
 */
public class ReaperDownloadInfo implements Parcelable {

    /**
     * Integer download states; STATE_INVALID marks an unset state and has no description of its
     * own.
     */
    public interface DownloadState {

        int STATE_INVALID = -1;
        /** The download is scheduled but not yet started. */
        int STATE_PENDING = 1;

        /** The download has started. */
        int STATE_DOWNLOADING = 2;

        /** The download is paused. */
        int STATE_PAUSED = 3;

        /** The download has successfully completed. */
        int STATE_COMPLETE = 4;

        /** The download has failed. */
        int STATE_FAILED = 5;

        int STATE_INSTALLING = 6;

        int STATE_INSTALLED = 7;

        int STATE_INSTALL_FAILED = 8;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The write order uuid, progress, state must match the reads in the Parcel constructor;
        // flags are not used.
        out.writeString(uuid);
        out.writeInt(download_progress);
        out.writeInt(download_state);
    }

    public ReaperDownloadInfo() {
    }

    /**
     * 构建ReaperDownloadInfo的Builder
     */
    public static class ReaperDownloadInfoBuilder {
        public String uuid;

        /**
         * Builder defaults equal the unset markers, so a builder given only a uuid yields an info
         * with nothing to update.
         */
        public int progress = INVALID_PROGRESS;

        public int state = DownloadState.STATE_INVALID;

        public ReaperDownloadInfoBuilder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public ReaperDownloadInfoBuilder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public ReaperDownloadInfo build() {
            ReaperDownloadInfo downloadInfo = new ReaperDownloadInfo();
            downloadInfo.uuid = uuid;
            // Any negative progress, not just INVALID_PROGRESS, leaves the field at its unset
            // default.
            if (progress >= 0) downloadInfo.download_progress = progress;
            if (state != DownloadState.STATE_INVALID) downloadInfo.download_state = state;
            return downloadInfo;
        }

        public ReaperDownloadInfoBuilder setState(int state) {
            this.state = state;
            return this;
        }
    }

    /**
     * For state 2 this produces
     * {"ReaperDownloadInfo":{"uuid":…,"download_progress":…,"download_state":"DOWNLOADING"}}. A
     * null uuid is stored as an empty string by ReaperJSONObject.
     */
    public ReaperJSONObject getJSONObject() {
        ReaperJSONObject ReaperDownloadInfoJSON = new ReaperJSONObject();

        ReaperDownloadInfoJSON.put("uuid", uuid);
        ReaperDownloadInfoJSON.put("download_progress", download_progress);
        ReaperDownloadInfoJSON.put("download_state",
                getDownloadStateDesc(download_state));

        ReaperJSONObject result = new ReaperJSONObject();
        result.put("ReaperDownloadInfo", ReaperDownloadInfoJSON);

        return result;
    }

    /**
     * Maps a state code to its label; -1, or any code outside 1 to 8, gives DOWNLOAD_UNKNOWN.
     */
    private String getDownloadStateDesc(int state) {
        String desc = "DOWNLOAD_UNKNOWN";
        switch (state) {
            case DownloadState.STATE_PENDING:
                desc = "DOWNLOAD_PENDING";
                break;
            case DownloadState.STATE_DOWNLOADING:
                desc = "DOWNLOADING";
                break;
            case DownloadState.STATE_PAUSED:
                desc = "DOWNLOAD_PAUSED";
                break;
            case DownloadState.STATE_COMPLETE:
                desc = "DOWNLOAD_COMPLETE";
                break;
            case DownloadState.STATE_FAILED:
                desc = "DOWNLOAD_FAILED";
                break;
            case DownloadState.STATE_INSTALLING:
                desc = "INSTALLING";
                break;
            case DownloadState.STATE_INSTALLED:
                desc = "INSTALLED";
                break;
            case DownloadState.STATE_INSTALL_FAILED:
                desc = "INSTALL_FAILED";
                break;
        }
        return desc;
    }

    @Override
    public String toString() {
        // Uses the same nested JSON as getJSONObject.
        return getJSONObject().toJSONString();
    }

    /**
     * uuid is always put, even when null. The progress and state columns are left out while unset;
     * for example, progress 40 with STATE_INVALID yields only uuid and download_progress.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        if (download_progress >= 0) {
            values.put("download_progress", download_progress);
        }
        if (download_state != DownloadState.STATE_INVALID) {
            values.put("download_state", download_state);
        }
        return values;
    }

    /**
     * 更新下载信息，进度小于0、状态为STATE_INVALID时表示无更新。
     */
    public void update(ReaperDownloadInfo downloadInfo) {
        // A null argument changes nothing. For example, an update with progress -1 and state 4
        // copies only the state and keeps the current progress.
        if (downloadInfo != null) {
            if (downloadInfo.download_progress >= 0) {
                this.download_progress = downloadInfo.download_progress;
            }
            if (downloadInfo.download_state != DownloadState.STATE_INVALID) {
                this.download_state = downloadInfo.download_state;
            }
        }
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    public ReaperDownloadInfo(Parcel in) {
        uuid = in.readString();
        download_progress = in.readInt();
        download_state = in.readInt();
    }

    /**
     * Marks progress as unset; build, toContentValues and update treat every negative progress the
     * same way.
     */
    public static final int INVALID_PROGRESS = -1;

    /**
     * 广告uuid
     */
    public String uuid;
    /**
     * 下载进度
     */
    public int download_progress = INVALID_PROGRESS;
    /**
     * 下载状态
     */
    public int download_state = DownloadState.STATE_INVALID;

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ReaperDownloadInfo> CREATOR =
            new Parcelable.Creator<ReaperDownloadInfo>() {
                @Override
                public ReaperDownloadInfo createFromParcel(Parcel in) {
                    return new ReaperDownloadInfo(in);
                }

                @Override
                public ReaperDownloadInfo[] newArray(int length) {
                    return new ReaperDownloadInfo[length];
                }
            };
}
