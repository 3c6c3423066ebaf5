/*
 * Express ad callback that renders on the UI thread and tears down through releaseAd. render
 * stamps the start time before posting renderView, so getStartRenderTime reflects when rendering
 * was requested, not when it ran.
 */
package com.norrinix.loader.listener;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;

public abstract class ExpressAdCallBack extends BiddingAdCallBack {
    public final static String TAG = "ExpressAdCallBack";
    public boolean isDestroyed;
    public long startRenderTime;

    public abstract void renderView();
    public abstract void releaseAd();

    public void destroy(){
        Logger.i(TAG, "destroy.");
        // The flag is set before releaseAd, so release code and pollers that check isDestroyed see
        // the ad as destroyed.
        isDestroyed = true;
        releaseAd();
    }

    public void render() {
        startRenderTime = System.currentTimeMillis();
        Logger.d(TAG, "render call renderView()");
        ThreadUtils.runOnUiThread(new ThreadUtils.UiTask() {
            @Override
            public void run() {
                renderView();
            }
        });
    }

    public long getStartRenderTime() {
        return startRenderTime;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }
}
