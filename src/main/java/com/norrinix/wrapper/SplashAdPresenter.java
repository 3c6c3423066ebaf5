/*
 * Shows a rendered JD splash view in the host's container when the host calls showSplashAd. It
 * takes the Activity, policy, listener and adInfo from the SplashAdLoadListener that created it.
 * It places the view inside a full-size FrameLayout in the policy's container, then tells the
 * listener the splash is present and dispatches an AdShowEvent. With no view, it instead posts a
 * SplashViewDismissRunnable so the host is told the splash is dismissed.
 */
package com.norrinix.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SplashAdCallBack;

public class SplashAdPresenter extends SplashAdCallBack {

    public final SplashAdLoadListener parent;
    public final View view;

    public SplashAdPresenter(
            SplashAdLoadListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public boolean isAdValidity() {
        // Always valid; no expiry check is made for this splash presenter.
        return true;
    }

    @Override
    public void showSplashAd() {
        // With no Activity, the requester's released-Activity handler is called, and it receives
        // that null Activity.
        if (parent.activity == null) {
            Logger.w(JDSDKWrapper.getTag(), "Activity has released");
            this.parent.requester.handleActivityReleased(this.parent.activity);
            return;
        }
        final ViewGroup adContainer = parent.policy.getAdContainer();
        // A missing container ends the call silently, with no listener callback and no event.
        if (adContainer == null) {
            return;
        }
        if (view != null) {
            // Existing children are removed first, so only this splash occupies the container.
            adContainer.removeAllViews();
            FrameLayout frameLayout = new FrameLayout(parent.activity);
            frameLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            adContainer.addView(frameLayout);
            frameLayout.addView(view);
            if (parent.listener != null) {
                parent.listener.onSplashAdPresent();
                Logger.d(JDSDKWrapper.getTag(), "reaper_callback onSplashAdPresent. uuid: "
                        + parent.adInfo.getUuid());
            }
            EventDispatcher.getInstance().dispatch(parent.requester.wrapper.context, new AdShowEvent(parent.adInfo));
        } else {
            Logger.d(JDSDKWrapper.getTag(), "ad splash view is null");
            // Without a view, the host gets a dismiss callback on the UI thread, and no show event
            // is dispatched.
            if (parent.listener != null) {
                ThreadUtils.runOnUiThread(new SplashViewDismissRunnable(this));
            }
        }
    }
}
