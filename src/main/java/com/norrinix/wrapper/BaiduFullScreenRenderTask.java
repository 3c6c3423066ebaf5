package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Delivers onRenderSuccess on the UI thread. renderView posts it only after finding the handler's
 * listener non-null and the ad ready or its video downloaded.
 */
public class BaiduFullScreenRenderTask implements ThreadUtils.UiTask {
    public final FullScreenVideoCallback fullScreenCallback;
    public final InteractionExpressAdCallBack expressCallBack;

    @Override
    public void run() {
        fullScreenCallback.handler.listener
                .onRenderSuccess(expressCallBack);
        Logger.d(BaiduSDKWrapper.getTag(),
                "reaper_callback onRenderSuccess. uuid: " + fullScreenCallback.handler.adInfo.getUuid());
    }

    public BaiduFullScreenRenderTask(
            FullScreenVideoCallback fullScreenCallback,
            InteractionExpressAdCallBack expressCallBack
    ) {
        this.fullScreenCallback = fullScreenCallback;
        this.expressCallBack = expressCallBack;
    }
}
