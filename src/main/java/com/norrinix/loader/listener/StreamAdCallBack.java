package com.norrinix.loader.listener;

/**
 * A stream (feed) ad; it may carry a video.
 */
public abstract class StreamAdCallBack extends FeedExpressAdCallBack {
    /** Length of the ad's video in seconds, 0 without one. */
    public int getVideoDuration() {
        return 0;
    }
}
