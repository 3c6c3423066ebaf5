/*
 * Handles a choice in the dislike dialog for a native ad. When the chosen item carries the SDK's
 * DislikeEvent, it forwards that event to the ad's native response and dispatches a DislikeEvent2
 * with the item's reason.
 */
package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.DislikeEvent;
import com.norrinix.DislikeDialog;
import com.norrinix.DislikeEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;

public class DislikeClickCallback implements DislikeDialog.DislikeClickListener {
    public final BaiduNativeAdCallBack nativeAdCallBack;

    public DislikeClickCallback(BaiduNativeAdCallBack nativeAdCallBack) {
        this.nativeAdCallBack = nativeAdCallBack;
    }

    @Override
    public void click(DislikeDialog.DislikeItem dislikeItem) {
        Object object = dislikeItem.getData();
        // Items whose data is anything else, including null, are ignored without logging or
        // events.
        if (object instanceof DislikeEvent) {
            DislikeEvent dislikeEvent = (DislikeEvent) object;
            Logger.d(BaiduSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + dislikeEvent.getDislikeName());
            nativeAdCallBack.nativeResponse.dislikeClick(dislikeEvent);

            EventDispatcher.getInstance().dispatch(nativeAdCallBack.feedListener.adRequester.wrapper.context,
                    new DislikeEvent2(nativeAdCallBack.adInfo, dislikeItem.getReason()));
        }
    }
}
