package com.norrinix;

import android.content.Context;

/**
 * Records that a source answered a position request.
 */
public class AdEventTracker {
    private static final AdEventTracker sInstance = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return sInstance;
    }

    public void track(Context context, String posId, String source, String requestId) {
        AdLoadTask task = new AdLoadTask();
        task.errorType = null;
        task.useTime = null;
        task.errorCode = null;
        task.errorMessage = posId + "/" + source + "/" + requestId;
        task.markSuccess();
        EventDispatcher.getInstance().dispatch(context, task);
    }
}
