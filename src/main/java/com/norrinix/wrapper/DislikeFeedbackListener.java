/*
 * Handles a reason picked in the dislike dialog that NativeAdViewCallback.negativeFeedback shows.
 * It logs the reason and dispatches a DislikeEvent2 with the ad's info and that reason, using the
 * context reached through the callback's parent requester wrapper.
 */
package com.norrinix.wrapper;

import com.norrinix.DislikeDialog;
import com.norrinix.DislikeEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;

public class DislikeFeedbackListener implements DislikeDialog.DislikeClickListener {

    public final NativeAdViewCallback viewCallback;

    public DislikeFeedbackListener(NativeAdViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void click(DislikeDialog.DislikeItem item) {
        Logger.d(JDSDKWrapper.getTag(),
                "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: "
                        + item.getReason());
        EventDispatcher.getInstance().dispatch(
                viewCallback.parent.requester.wrapper.context,
                new DislikeEvent2(viewCallback.adInfo, item.getReason()));
    }
}
