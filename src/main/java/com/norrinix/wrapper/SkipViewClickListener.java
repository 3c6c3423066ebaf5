/*
 * Forwards a click on the custom skip view to the UI thread as a SkipClickRunnable, and does
 * nothing when the splash listener is null.
 */
package com.norrinix.wrapper;

import com.norrinix.ThreadUtils;
import com.norrinix.loader.view.SplashSkipViewGroup;

public class SkipViewClickListener implements SplashSkipViewGroup.SkipViewClickListener {
    public final TTSplashAdCallBackImpl outer;

    public SkipViewClickListener(TTSplashAdCallBackImpl impl) {
        this.outer = impl;
    }

    @Override
    public void onSkipViewClicked() {
        if (this.outer.outer.listener != null) {
            ThreadUtils.runOnUiThread(new SkipClickRunnable(this));
        }
    }
}
