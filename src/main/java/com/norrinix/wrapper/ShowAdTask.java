/*
 * UI-thread task that shows the full-screen ad held by a TTFullScreenExpressCallback in the
 * activity given at show time.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.ThreadUtils;

class ShowAdTask implements ThreadUtils.UiTask {
    private final TTFullScreenExpressCallback expressCallback;
    private final Activity activity;

    ShowAdTask(TTFullScreenExpressCallback expressCallback, Activity activity) {
        this.expressCallback = expressCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        expressCallback.ad.showFullScreenVideoAd(activity);
    }
}
