/*
 * Receives the ad SDK's dislike-dialog events for one express ad and turns a chosen reason into up
 * to two host callbacks, each posted to the UI thread. The optional OnDislikeListener and the load
 * listener's NativeExpressAdListener are checked separately, and a null one is skipped with a log
 * line. Showing and cancelling the dialog are only logged.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final NativeExpressAdCallBack callBack;
    public final OnDislikeListener listener;
    /**
     * Must not be null: onSelected reads its loadListener on every call, and its ad info supplies
     * the uuid in the log lines.
     */
    public final ExpressAdCallBackImpl adCallback;

    public DislikeCallback(ExpressAdCallBackImpl adCallback, OnDislikeListener listener,
                           NativeExpressAdCallBack callBack) {
        this.adCallback = adCallback;
        this.listener = listener;
        this.callBack = callBack;
    }

    @Override
    public void onShow() {
        Logger.d(TTSDKWrapper.getTag(), "bindDislike. onShow");
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Logger.d(TTSDKWrapper.getTag(), "bindDislike. onSelected: " + value);
        if (listener != null) {
            ThreadUtils.runOnUiThread(new OnDislikeRunnable(this, value));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback OnDislikeListener#onDislike. uuid: " + adCallback.adInfo.getUuid());
        }
        // Checked independently of the OnDislikeListener, so one selection can reach both
        // listeners, only one, or neither.
        if (adCallback.loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new ExpressDislikeRunnable(this, value));
        } else {
            Logger.d(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback NativeExpressAdListener#onDislike. uuid: " +
                            adCallback.adInfo.getUuid());
        }
    }

    @Override
    public void onCancel() {
        Logger.d(TTSDKWrapper.getTag(), "bindDislike. onCancel");
    }
}
