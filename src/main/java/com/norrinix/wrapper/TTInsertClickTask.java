package com.norrinix.wrapper;

import static com.norrinix.wrapper.TTSDKWrapper.TAG;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

class TTInsertClickTask implements ThreadUtils.UiTask {
    private final InsertInteractionListener interactionListener;

    TTInsertClickTask(InsertInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Runs on the UI thread. InsertInteractionListener queues it only with a non-null app
     * listener, so there is no null check here.
     */
    @Override
    public void run() {
        interactionListener.loadListener.listener
                .onAdClicked(interactionListener.loadListener.interactionCallBack);
        Logger.d(TAG, "requestNewInsertExpress reaper_callback onAdClicked. uuid: "
                + interactionListener.adInfo.getUuid());
    }
}
