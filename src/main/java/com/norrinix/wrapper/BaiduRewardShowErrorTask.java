package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;

/**
 * UI-thread task that passes a show failure message to the host reward callback.
 */
public class BaiduRewardShowErrorTask implements ThreadUtils.UiTask {
    public final BaiduRewardVideoCallBack callBack;
    public final String message;

    public BaiduRewardShowErrorTask(BaiduRewardVideoCallBack callBack, String message) {
        this.callBack = callBack;
        this.message = message;
    }

    @Override
    public void run() {
        callBack.videoListener.listener.onAdShowError(message);
    }
}
