package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

/**
 * UI-thread task that passes a show error message to the request listener's onAdShowError.
 */
public class AdShowErrorTask implements ThreadUtils.UiTask {

    public final RewardCallback callback;
    public final String message;

    public AdShowErrorTask(RewardCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public
    void run() {
        callback.request.listener.onAdShowError(message);
    }

}
