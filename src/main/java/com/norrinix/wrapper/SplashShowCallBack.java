/*
 * Holds one loaded splash ad and displays it. showSplashAd returns early if the activity is
 * missing. Otherwise it notifies the ad's delegate and has ReaperSplashManager validate the splash
 * view with the skip position. It then places the SDK's splash view in a full-size FrameLayout
 * inside the policy's container, tells the app listener and dispatches a show event. If the SDK
 * has no view, a dismissal is posted instead. The interaction listener is attached last, unless an
 * early return was taken.
 */
package com.norrinix.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdDelegate;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.AdTimeoutPolicy;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.mcto.sspsdk.IQySplash;

import java.util.Objects;

/**
 * @Description: showSplashAd回调
 **/
public class SplashShowCallBack extends SplashAdCallBack {

    public final SplashLoadListener loadListener;
    public final AdInfo2 adInfo;
    public final IQySplash splash;

    @Override
    public boolean isAdValidity() {
        // Passes a validity window of 45 to the base check, shorter than the 60 that native ads
        // use.
        return isAdValidity(45);
    }


    public SplashShowCallBack(
            SplashLoadListener loadListener,
            AdInfo2 adInfo, IQySplash splash) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.splash = splash;
    }

    @Override
    public void showSplashAd() {
        // activity is final on the load listener, so null here means it was built without one.
        // handleActivityReleased then takes over and nothing is shown.
        if (loadListener.activity == null) {
            Logger.e(IQYSDKWrapper.getLogTag(), "Activity has released");
            loadListener.adRequester.handleActivityReleased(loadListener.activity);
            return;
        }

        // The delegate hears onShow before the container is checked, so it is notified even when a
        // null container later stops the display.
        AdDelegate adDelegate = adInfo.getAdConfig().getDelegate();
        if (adDelegate != null) {
            adDelegate.onShow();
        }

        // skipViewPos stays empty when there is no timeout policy.
        AdTimeoutPolicy timeoutPolicy = adInfo.getAdTimeoutPolicy(true);
        String skipViewPos = "";
        if (timeoutPolicy != null) {
            skipViewPos = timeoutPolicy.getSkipViewPosition();
        }
        ReaperSplashManager.getInstance().checkSplashViewValid(
                loadListener.activity, loadListener.policy, skipViewPos, adInfo);
        ViewGroup testView = loadListener.policy.getAdContainer();
        // A null container returns before the interaction listener is attached, so no click, show,
        // skip or time-over events will be forwarded.
        if (Objects.isNull(testView)) {
            return;
        }

        View splashView = this.splash.getSplashView();
        if (splashView != null) {
            // The container is cleared first, so only the new FrameLayout, holding the splash
            // view, remains in it.
            testView.removeAllViews();
            FrameLayout frameLayout = new FrameLayout(this.loadListener.activity);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(params);
            testView.addView(frameLayout);

            frameLayout.addView(splashView);

            SplashAdListener listener = loadListener.listener;
            if (listener != null) {
                // Presentation is reported directly on the current thread, while the dismiss path
                // below goes through runOnUiThread.
                listener.onSplashAdPresent();
                Logger.d(IQYSDKWrapper.getLogTag(),
                        "reaper_callback onSplashAdPresent. uuid: "
                                + adInfo.getUuid()
                );
            }
            EventDispatcher.getInstance().dispatch(
                    loadListener.adRequester.wrapper.context,
                    new AdShowEvent(adInfo)
            );
        } else {
            Logger.d(IQYSDKWrapper.getLogTag(), "ad splash view is null");
            if (loadListener.listener != null) {
                // A missing splash view is reported to the app as a dismissal, posted only when a
                // listener exists.
                ThreadUtils.runOnUiThread(new SplashAdDismissTask(this));
            }
        }
        // Reached in both branches, so a splash without a view still gets the interaction
        // listener.
        splash.setSplashInteractionListener(new IqySplashInteractionListener(this));
    }
}
