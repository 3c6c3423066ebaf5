package com.norrinix.wrapper;

import static com.norrinix.wrapper.TTSDKWrapper.TAG;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

class TTInsertRenderTask implements ThreadUtils.UiTask {
    private final InsertLoadListener loadListener;

    TTInsertRenderTask(InsertLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Queued by notifyRenderSuccess only when listener is non-null, and at most once per load
     * listener.
     */
    @Override
    public void run() {
        loadListener.listener.onRenderSuccess(loadListener.interactionCallBack);
        Logger.d(TAG, "requestNewInsertExpress reaper_callback onRenderSuccess.");
    }
}
