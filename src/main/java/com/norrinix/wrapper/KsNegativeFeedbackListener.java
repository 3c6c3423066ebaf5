/*
 * Reacts to a choice in a native ad's dislike dialog by dispatching a DislikeEvent2 with the ad's
 * info and the chosen reason. It uses the context reached through the callback's requester chain.
 */
package com.norrinix.wrapper;

import com.norrinix.DislikeDialog;
import com.norrinix.DislikeEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;

public class KsNegativeFeedbackListener implements DislikeDialog.DislikeClickListener {
    public final KsNativeAdCallBack outer;

    public KsNegativeFeedbackListener(KsNativeAdCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void click(DislikeDialog.DislikeItem dislikeItem) {
        Logger.d(KSSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + dislikeItem.getReason());
        EventDispatcher.getInstance().dispatch(outer.requester.adRequester.wrapper.context, new DislikeEvent2(outer.adInfo, dislikeItem.getReason()));
    }
}
