/*
 * Forwards SDK splash interaction events to the app's SplashAdListener and dispatches tracking
 * events. Calls to the app listener are posted to the UI thread as small tasks, and this class
 * checks the listener for null so those tasks need not. Clicks and shows dispatch events whether
 * or not a listener exists. Skip and time-over only forward.
 */
package com.norrinix.wrapper;

import com.norrinix.AdClickEvent;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.mcto.sspsdk.IQySplash;

/**
 * @Description: 开屏交互listener
 **/
public class IqySplashInteractionListener implements IQySplash.IAdInteractionListener {

    public final SplashShowCallBack showCallBack;

    public IqySplashInteractionListener(SplashShowCallBack showCallBack) {
        this.showCallBack = showCallBack;
    }


    @Override
    public void onAdClick() {
        Logger.d(IQYSDKWrapper.getLogTag(), "onAdClicked");
        // The null check is done here, which is why SplashAdClickTask calls the listener without
        // checking.
        if (showCallBack.loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new SplashAdClickTask(this));
        }
        // The click event is dispatched even when no app listener is set, using the wrapper's
        // application context.
        AdClickEvent clickEvent = new AdClickEvent();
        clickEvent.adInfo = showCallBack.adInfo;
        clickEvent.type = 1;
        EventDispatcher.getInstance().dispatch(showCallBack.loadListener.adRequester.wrapper.context, clickEvent);
    }

    @Override
    public void onAdShow() {
        Logger.d(IQYSDKWrapper.getLogTag(), "onAdShow");
        if (showCallBack.loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new SplashAdShowTask(this));
        }
        //埋点事件(曝光)
        AdShowEvent2 showEvent2 = new AdShowEvent2();
        showEvent2.adInfo = showCallBack.adInfo;
        showEvent2.type = 1;
        // The show event is prepared before dispatch, unlike the click event.
        showEvent2.prepare();
        EventDispatcher.getInstance().dispatch(
                showCallBack.loadListener.adRequester.wrapper.context, showEvent2);
    }

    @Override
    public void onAdSkip() {
        Logger.d(IQYSDKWrapper.getLogTag(), "onAdSkip");
        if (showCallBack.loadListener.listener != null) {
            ThreadUtils.runOnUiThread(new SplashJumpClickTask(this));
        }
    }

    @Override
    public void onAdTimeOver() {
        Logger.d(IQYSDKWrapper.getLogTag(), "onAdTimeOver");
        if (showCallBack.loadListener.listener != null) {
            // Time-over reaches the app as a dismissal, through SplashAdTimeOverTask.
            ThreadUtils.runOnUiThread(new SplashAdTimeOverTask(this));
        }
    }


}
