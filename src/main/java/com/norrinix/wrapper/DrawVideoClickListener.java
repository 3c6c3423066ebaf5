/*
 * Handles clicks from a non-express draw video ad. A click dispatches a type 1 AdClickEvent for
 * the ad's record through the requester's context. A retry click is only logged.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;

public class DrawVideoClickListener implements TTDrawFeedAd.DrawVideoListener {
    public final DrawFeedAdLoadListener outer;
    public final AdInfo2 adInfo;

    public DrawVideoClickListener(DrawFeedAdLoadListener outer, AdInfo2 adInfo) {
        this.outer = outer;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick() {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeed onClick");
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.type = 1;
        // Unlike the express click path, no app listener is called here; only the event is
        // dispatched.
        EventDispatcher.getInstance().dispatch(outer.requester.wrapper.context, clickEvent);
    }

    @Override
    public void onClickRetry() {
        Logger.d(TTSDKWrapper.getTag(), "NativeDrawFeed onClickRetry");
    }
}
