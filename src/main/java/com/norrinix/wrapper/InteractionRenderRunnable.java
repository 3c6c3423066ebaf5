/*
 * Runs on the UI thread to tell the caller's interstitial listener that rendering succeeded, then
 * logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class InteractionRenderRunnable implements ThreadUtils.UiTask {
    public final InteractionExpressCallBackImpl callBack;
    public final InteractionExpressAdCallBack back;

    public InteractionRenderRunnable(InteractionExpressCallBackImpl callBack,
                                     InteractionExpressAdCallBack back) {
        this.callBack = callBack;
        this.back = back;
    }

    @Override
    public void run() {
        // The listener and uuid come from callBack, while the object reported is back; renderView
        // passes the same instance for both.
        callBack.interstitialLoadListener.listener.onRenderSuccess(this.back);

        Logger.d(KSSDKWrapper.getLogTag(),
                "reaper_callback onRenderSuccess. uuid: " + callBack.adInfo.getUuid());
    }
}
