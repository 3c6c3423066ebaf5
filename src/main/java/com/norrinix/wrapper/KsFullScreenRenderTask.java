package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Delivers onRenderSuccess for a full-screen ad on the UI thread. renderView posts it only when
 * the caller's listener is non-null.
 */
class KsFullScreenRenderTask implements ThreadUtils.UiTask {

    private final KsFullScreenExpressCallBack expressCallBack;
    private final InteractionExpressAdCallBack callBack;

    public KsFullScreenRenderTask(KsFullScreenExpressCallBack expressCallBack, InteractionExpressAdCallBack callBack) {
        this.expressCallBack = expressCallBack;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        expressCallBack.loadListener.listener.onRenderSuccess(callBack);
        Logger.d(KSSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: " + expressCallBack.adInfo.getUuid());
    }
}
