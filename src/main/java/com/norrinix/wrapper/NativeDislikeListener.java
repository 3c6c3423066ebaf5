/*
 * Handles the reason picked in the dislike dialog that IqyNativeAdCallback.negativeFeedback opens.
 * It logs the reason and dispatches a DislikeEvent2 for that callback's adInfo through the
 * wrapper's application context.
 */
package com.norrinix.wrapper;

import com.norrinix.DislikeDialog;
import com.norrinix.DislikeEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;

public class NativeDislikeListener implements DislikeDialog.DislikeClickListener {
    public final IqyNativeAdCallback nativeCallback;


    public NativeDislikeListener(IqyNativeAdCallback nativeCallback) {
        this.nativeCallback = nativeCallback;
    }

    /**
     * Only logs and dispatches the event. The ad itself is neither hidden nor released here.
     */
    @Override
    public void click(DislikeDialog.DislikeItem item) {
        Logger.d(IQYSDKWrapper.getLogTag(),
                "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: "
                        + item.getReason());
        //埋点事件(反馈)
        EventDispatcher.getInstance().dispatch(
                nativeCallback.loadListener.adRequester.wrapper.context,
                new DislikeEvent2(nativeCallback.adInfo, item.getReason())
        );
    }
}
