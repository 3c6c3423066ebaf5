/*
 * Task that reports render success to the caller's interstitial listener, reached through
 * interstitialCallback, passing expressCallback as the ad handle, then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * 调用渲染成功回调
 */
public class RenderSuccessCallback implements ThreadUtils.UiTask {
    /**
     * InterstitialAdCallback.renderView passes itself for both fields, so the handle given out is
     * that same callback.
     */
    public final InteractionExpressAdCallBack expressCallback;
    public final InterstitialAdCallback interstitialCallback;

    public RenderSuccessCallback(InterstitialAdCallback interstitialCallback, InteractionExpressAdCallBack expressCallback) {
        this.interstitialCallback = interstitialCallback;
        this.expressCallback = expressCallback;
    }

    @Override
    public void run() {
        interstitialCallback.interstitialListener.listener.onRenderSuccess(expressCallback);
        Logger.d(BaiduSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + interstitialCallback.interstitialListener.adInfo.getUuid());
    }
}
