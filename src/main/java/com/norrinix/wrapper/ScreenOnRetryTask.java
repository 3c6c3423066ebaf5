package com.norrinix.wrapper;

import android.os.PowerManager;

/**
 * Retries a Baidu native ad's interaction registration once the screen may be on again.
 */
public class ScreenOnRetryTask implements Runnable {
    public final BaiduNativeAdCallBack callBack;
    public final PowerManager powerManager;

    public ScreenOnRetryTask(BaiduNativeAdCallBack callBack, PowerManager powerManager) {
        this.callBack = callBack;
        this.powerManager = powerManager;
    }

    @Override
    public void run() {
        BaiduNativeAdCallBack.retryRegisterOnScreenState(callBack, powerManager);
    }
}
