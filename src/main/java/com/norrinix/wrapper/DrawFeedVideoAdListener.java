/*
 * Logs each video playback event that the SDK reports for an express draw-feed ad, using the SDK
 * wrapper's tag. It takes no other action on any event. The load listener attaches one instance to
 * each loaded ad.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.Logger;

public class DrawFeedVideoAdListener implements TTNativeExpressAd.ExpressVideoAdListener {
    public final DrawFeedExpressLoadListener outer;

    public DrawFeedVideoAdListener(DrawFeedExpressLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onVideoLoad() {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoLoad");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Both codes are only logged; a video error neither fails the ad nor notifies the app
        // listener.
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoError. errorCode: " + errorCode + ", extraCode: " + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdStartPlay");
    }

    @Override
    public void onVideoAdPaused() {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdPaused");
    }

    @Override
    public void onVideoAdContinuePlay() {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdContinuePlay");
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        // Each progress update adds one log line with the current position and the duration, as
        // the SDK passes them.
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onProgressUpdate. current: " + current + ", duration: " + duration);
    }

    @Override
    public void onVideoAdComplete() {
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onVideoAdComplete");
    }

    @Override
    public void onClickRetry() {
        // A retry click is only logged; no request is retried from here.
        Logger.d(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onClickRetry");
    }
}
