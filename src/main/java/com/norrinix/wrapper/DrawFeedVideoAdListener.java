package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.Logger;

/**
 * Video playback callbacks for one draw-feed express ad. Every event is only logged. Nothing is
 * forwarded to the app listener or the event dispatcher.
 */
public class DrawFeedVideoAdListener implements TTNativeExpressAd.ExpressVideoAdListener {
    public final DrawFeedExpressLoadListener outer;

    public DrawFeedVideoAdListener(DrawFeedExpressLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onVideoLoad() {
        Logger.log(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoLoad");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Both codes are logged exactly as the SDK passes them, without any mapping.
        Logger.log(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoError. errorCode: " + errorCode + ", extraCode: " + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        Logger.log(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdStartPlay");
    }

    @Override
    public void onVideoAdPaused() {
        Logger.log(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdPaused");
    }

    @Override
    public void onVideoAdContinuePlay() {
        Logger.log(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdContinuePlay");
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        Logger.log(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onProgressUpdate. current: " + current + ", duration: " + duration);
    }

    @Override
    public void onVideoAdComplete() {
        Logger.log(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdComplete");
    }

    @Override
    public void onClickRetry() {
        Logger.log(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onClickRetry");
    }
}
