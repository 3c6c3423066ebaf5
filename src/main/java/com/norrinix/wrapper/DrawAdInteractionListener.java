/*
 * Receives interaction callbacks from one loaded Kuaishou draw ad. Video playback callbacks are
 * only logged. Show and click are each posted to the load listener's DrawFeedExpressAdListener on
 * the UI thread when one is set, and each also dispatches an event with the ad's info through
 * EventDispatcher, using the requester's wrapper context.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.kwad.sdk.api.KsDrawAd;

public class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {
    public final DrawAdLoadListener outer;
    public final DrawFeedExpressAdCallBack callBack;
    /**
     * This is the ad info created for this ad in DrawAdLoadListener.onDrawAdLoad, and it is
     * attached to every show and click event.
     */
    public final AdInfo2 adInfo;

    public DrawAdInteractionListener(DrawAdLoadListener outer, DrawFeedExpressAdCallBack callBack, AdInfo2 adInfo) {
        this.outer = outer;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onVideoPlayStart() {
        Logger.d(KSSDKWrapper.getLogTag(), "KsDrawAd onVideoPlayStart");
    }

    @Override
    public void onVideoPlayPause() {
        Logger.d(KSSDKWrapper.getLogTag(), "KsDrawAd onVideoPlayPause");
    }

    @Override
    public void onVideoPlayResume() {
        Logger.d(KSSDKWrapper.getLogTag(), "KsDrawAd onVideoPlayResume");
    }

    @Override
    public void onVideoPlayError() {
        Logger.d(KSSDKWrapper.getLogTag(), "KsDrawAd onVideoPlayError");
    }

    @Override
    public void onVideoPlayEnd() {
        Logger.d(KSSDKWrapper.getLogTag(), "KsDrawAd onVideoPlayEnd");
    }

    @Override
    public void onAdShow() {
        Logger.d(KSSDKWrapper.getLogTag(), "KsDrawAd onAdShow");
        // The UI callback is optional, but the show event below is dispatched whether or not a
        // listener is set.
        if (outer.listener != null) {
            ThreadUtils.runOnUiThread(new DrawShowTask(this));
        }
        AdShowEvent2 adShowEvent = new AdShowEvent2();
        adShowEvent.adInfo = adInfo;
        adShowEvent.type = 1;
        adShowEvent.prepare();
        EventDispatcher.getInstance().dispatch(outer.requester.wrapper.context, adShowEvent);
    }

    @Override
    public void onAdClicked() {
        Logger.d(KSSDKWrapper.getLogTag(), "KsDrawAd onAdClicked");
        if (outer.listener != null) {
            ThreadUtils.runOnUiThread(new DrawClickTask(this));
        }
        // The click event carries the same ad info and type 1 as the show event and is likewise
        // dispatched even without a UI listener.
        AdClickEvent adClickEvent = new AdClickEvent();
        adClickEvent.adInfo = adInfo;
        adClickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(outer.requester.wrapper.context, adClickEvent);
    }
}
