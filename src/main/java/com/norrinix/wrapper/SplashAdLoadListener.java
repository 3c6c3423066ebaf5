/*
 * Receives the JD SDK's load, render and interaction callbacks for one splash ad request and
 * reports them to the requester. A load failure, a render failure or a render success each mark
 * the requester finished, then branch on whether the request has expired. An expired request goes
 * to the requester's expiry handlers; a timely one reports failure or success directly. On render
 * success, the rendered view is wrapped in a SplashAdPresenter that the host later uses to show
 * it. Exposure, click and close reach the host listener on the UI thread.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.norrinix.AdBatchHelper;
import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.view.SplashSkipViewGroup;
import com.jd.ad.sdk.splash.JADSplashListener;

public class SplashAdLoadListener implements JADSplashListener {

    public SplashAdLoadListener(JDSDKWrapper.TTAdRequester outer, AdInfo2 info, Activity activity,
            SplashAdSize splashAdSize, SplashPolicy policy, SplashAdListener listener,
            AdBatchHelper.AdLoadCallback adLoadCallback) {
        requester = outer;
        adInfo = info;
        this.activity = activity;
        size = splashAdSize;
        this.policy = policy;
        this.listener = listener;
        callback = adLoadCallback;
    }

    public SplashSkipViewGroup skipViewGroup;
    public final JDSDKWrapper.TTAdRequester requester;
    public final AdInfo2 adInfo;
    public final Activity activity;
    public final SplashAdSize size;
    public final SplashPolicy policy;
    public final SplashAdListener listener;
    public final AdBatchHelper.AdLoadCallback callback;

    @Override
    public void onLoadSuccess() {
        // Only logs; success is reported from onRenderSuccess, once a view exists.
        Logger.d(JDSDKWrapper.getTag(), "requestSplashAd#onLoadSuccess. uuid: " + adInfo.getUuid());
    }

    @Override
    public void onLoadFailure(int errorCode, String errorMessage) {
        Logger.d(JDSDKWrapper.getTag(), "requestSplashAd#onLoadFailure code: " + errorCode + ", error: " + errorMessage);
        // In every outcome path, finished is set before isExpired is checked, so the expiry
        // handlers always see a finished request.
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(errorCode), errorMessage);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        Logger.d(JDSDKWrapper.getTag(), "开屏广告请求成功");
        // The size is taken from the requested SplashAdSize, not measured from the rendered view.
        adInfo.setWidth(size.getWidth());
        adInfo.setHeight(size.getHeight());
        requester.finished = true;
        // Expiry is read once and reused below, so both the handler call and the reporting branch
        // act on the same answer.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleSuccessExpired();
        }

        // The presenter is registered with adInfo and added to the batch callback whether or not
        // the request expired; only the reporting differs.
        SplashAdPresenter presenter = new SplashAdPresenter(this, view);
        presenter.registerAdInfo(adInfo);
        callback.addAdInfo(adInfo);
        // A late success is handed to reportResult with the batch; a timely one marks the batch
        // successful and answers the requester's callback at once.
        if (isExpired) {
            requester.reportResult(callback);
        } else {
            callback.setSuccess(true);
            requester.callback.onResponse(activity, callback.getResult());
        }
    }

    @Override
    public void onRenderFailure(int errorCode, String errorMessage) {
        Logger.d(JDSDKWrapper.getTag(), "requestSplashAd#onRenderFailure code: " + errorCode + ", error: " + errorMessage);
        requester.finished = true;
        if (requester.isExpired()) {
            requester.handleFailedExpired();
        } else {
            requester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(errorCode), errorMessage);
        }
    }

    @Override
    public void onExposure() {
        Logger.d(JDSDKWrapper.getTag(), "requestSplashAd#onExposure");
        if (listener != null) {
            // The host is notified on the UI thread by a JdSplashShowTask, and the show event is
            // dispatched even when there is no listener.
            ThreadUtils.runOnUiThread(new JdSplashShowTask(this));
        }
        final AdShowEvent2 event = new AdShowEvent2();
        event.adInfo = adInfo;
        event.type = 1;
        event.prepare();
        EventDispatcher.getInstance().dispatch(requester.wrapper.context, event);
    }

    @Override
    public void onClick() {
        Logger.d(JDSDKWrapper.getTag(), "requestSplashAd#onClick");
        if (listener != null) {
            ThreadUtils.runOnUiThread(new JdSplashClickTask(this));
        }
        AdClickEvent event = new AdClickEvent();
        event.adInfo = adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(requester.wrapper.context, event);
    }

    @Override
    public void onClose() {
        Logger.d(JDSDKWrapper.getTag(), "requestSplashAd#onClose");
        if (listener != null) {
            // A close only notifies the host; no tracking event is dispatched, unlike exposure and
            // click.
            ThreadUtils.runOnUiThread(new JdSplashCloseTask(this));
        }
    }
}
