package com.norrinix.loader.listener;

import com.norrinix.Logger;
import com.norrinix.DelayedExecutor;
import com.norrinix.ThreadUtils;

public abstract class GDTInteractionExpressAdCallBack extends InteractionExpressAdCallBack {
    public static final String TAG = "GDTInteractionExpressAdCallBack";
    /**
     * Polls every 200 ms until the ad is marked callbacked, then reports render success on the UI
     * thread. It stops quietly once discarded or destroyed.
     */
    private void checkRenderSuccess(final InteractionExpressAdListener interactionExpressAdListener) {
        if (mIsCallback) {
            ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
                @Override
                public void run() {
                    Logger.d(TAG, "checkRenderSuccess reaper_callback onRenderSuccess. " + getAdInfo());
                    interactionExpressAdListener.onRenderSuccess(GDTInteractionExpressAdCallBack.this);
                }
            });
        } else {
            // Discard and destroy are checked only while not yet callbacked, so a callbacked ad
            // still reports success.
            if (mIsDiscard || isDestroyed()) {
                Logger.d(TAG, "checkRenderSuccess is discard or destroyed. ignore");
                return;
            }
            DelayedExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRenderSuccess(interactionExpressAdListener);
                }
            }, 200);
        }
    }

    public void setRenderSuccess(final InteractionExpressAdListener interactionExpressAdListener) {
        Logger.d(TAG, "setRenderSuccess. " + getAdInfo());
        checkRenderSuccess(interactionExpressAdListener);
    }
}
