/*
 * UI-thread task posted by the full-screen interaction listener on close; it forwards the close,
 * and the callback built at load, to the user listener.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.TTSDKWrapper.TAG;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

class CloseNotifyTask implements ThreadUtils.UiTask {
    private final TTFullScreenInteractionListener interactionListener;

    CloseNotifyTask(TTFullScreenInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The poster queues this task only when the listener is non-null, so it is not checked
        // again here.
        interactionListener.loadListener.listener
                .onAdClosed(interactionListener.loadListener.interactionCallBack);
        Logger.d(TAG, "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose" +
                " reaper_callback onAdClosed. uuid: " + interactionListener.adInfo.getUuid());
    }
}
