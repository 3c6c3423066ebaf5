/*
 * Cancels a download notification through NotificationHelper when an intent with a non-empty
 * action carries both a notifyID and a non-empty uuid.
 */
package com.norrinix.cache.downloader;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.norrinix.NotificationHelper;

/**
 * IntentService that handles download notification intents.
 *
 */
public class ReaperDownloadNotifyService extends IntentService {
    public ReaperDownloadNotifyService() {
        this("ReaperDownloadNotifyService");
    }

    public ReaperDownloadNotifyService(String name) {
        super(name);
    }

    @Override
    public void onHandleIntent(@NonNull Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            // A missing notifyID reads as -1, which skips cancellation; the uuid is only checked
            // for emptiness.
            int notifyId = intent.getIntExtra("notifyID", -1);
            String uuid = intent.getStringExtra("uuid");

            if (notifyId != -1 && !TextUtils.isEmpty(uuid)) {
                NotificationHelper.getInstance(this).cancel(notifyId);
            }
        }
    }
}
