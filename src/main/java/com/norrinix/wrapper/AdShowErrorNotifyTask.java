package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

/**
 * Forwards a show error: the message goes to the request listener on the UI thread.
 */
public
class AdShowErrorNotifyTask implements ThreadUtils.UiTask{
    public final RewardCallback callback;
    public final String message;

    public AdShowErrorNotifyTask(RewardCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.owner.videoListener.onAdShowError(message);
    }
}
