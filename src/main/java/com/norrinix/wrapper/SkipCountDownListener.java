/*
 * Receives the end of the custom skip view's countdown. When the splash listener is set, it posts
 * a TimeOverRunnable so the dismissal reaches that listener on the UI thread.
 */
package com.norrinix.wrapper;

import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.view.SplashSkipViewGroup;

public class SkipCountDownListener implements SplashSkipViewGroup.SkipCountDownListener {
    public final TTSplashAdCallBackImpl outer;

    public SkipCountDownListener(TTSplashAdCallBackImpl impl) {
        this.outer = impl;
    }

    @Override
    public void onAdTimeOver() {
        Logger.d(TTSDKWrapper.getTag(), "onAdTimeOver");
        if (this.outer.outer.listener != null) {
            ThreadUtils.runOnUiThread(new TimeOverRunnable(this));
        }
    }
}
