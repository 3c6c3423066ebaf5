/*
 * Runs as a UI-thread task that tells the express ad listener rendering succeeded, passing that
 * ad's callback, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class RenderSuccessRunnable implements ThreadUtils.UiTask {
    public final TTInteractionExpressListener this$1;

    public RenderSuccessRunnable(TTInteractionExpressListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        TTInteractionExpressListener interactionAdListener = this.this$1;
        // The listener is not null-checked here, because onRenderSuccess posts this task only
        // after finding it non-null.
        interactionAdListener.this$0.listener.onRenderSuccess(interactionAdListener.val$callBack);
        Logger.d(TTSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: "
                + this.this$1.val$adInfo.getUuid());
    }
}
