/*
 * Receives the choice made in the dislike dialog opened by GdtNativeAdCallBack.negativeFeedback.
 * It dispatches a DislikeEvent2 carrying the ad's info and the chosen reason through
 * EventDispatcher, using the wrapper context.
 */
package com.norrinix.wrapper;

import com.norrinix.DislikeDialog;
import com.norrinix.DislikeEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;

public
class GdtNegativeFeedbackListener implements DislikeDialog.DislikeClickListener{

    public final GdtNativeAdCallBack owner;

    public
    GdtNegativeFeedbackListener(GdtNativeAdCallBack owner) {
        this.owner = owner;
    }

    @Override
    public
    void click(DislikeDialog.DislikeItem item) {
        Logger.d(GDTSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + item.getReason());
        EventDispatcher.getInstance().dispatch(this.owner.listener.requester.wrapper.context, new DislikeEvent2(owner.adInfo, item.getReason()));
    }

}
