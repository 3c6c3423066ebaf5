/*
 * Receives exposure, click and close events from the JD SDK for one native ad. Each event is
 * logged and forwarded to the host's NativeAdListener on the UI thread by a NativeShowRunnable,
 * NativeClickRunnable or NativeCloseRunnable, which read this object's listener, callback and
 * adInfo. Exposure and click also dispatch an AdShowEvent2 or AdClickEvent through
 * EventDispatcher, using the context of the parent's requester wrapper.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

public class NativeInteractionListener implements JADNativeInteractionListener {

    public final SimpleNativeAdCallBack callback;

    public final JDNativeAdLoadListener parent;

    public final AdInfo2 adInfo;

    public final NativeAdListener listener;

    public NativeInteractionListener(JDNativeAdLoadListener parent, AdInfo2 adInfo,
            NativeAdListener listener, SimpleNativeAdCallBack callback) {
        this.parent = parent;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onExposure() {
        Logger.d(JDSDKWrapper.getTag(), "onExposure Title: " + adInfo.getTitle());
        // Without a listener, the host is not notified, but the show event below is still
        // dispatched.
        if (listener != null) {
            ThreadUtils.runOnUiThread(new NativeShowRunnable(this));
        } else {
            Logger.d(JDSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                    + adInfo.getUuid());
        }
        final AdShowEvent2 event = new AdShowEvent2();
        event.adInfo = adInfo;
        event.type = 1;
        // prepare runs after adInfo and type are set; the click event below is dispatched without
        // calling it.
        event.prepare();
        EventDispatcher.getInstance().dispatch(parent.requester.wrapper.context, event);
    }

    @Override
    public void onClick(View view) {
        Logger.d(JDSDKWrapper.getTag(), "onClick Title: " + adInfo.getTitle());
        if (listener != null) {
            ThreadUtils.runOnUiThread(new NativeClickRunnable(this));
        } else {
            Logger.d(JDSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                    + adInfo.getUuid());
        }
        AdClickEvent event = new AdClickEvent();
        event.adInfo = adInfo;
        event.type = 1;
        EventDispatcher.getInstance().dispatch(parent.requester.wrapper.context, event);
    }

    @Override
    public void onClose(View view) {
        Logger.d(JDSDKWrapper.getTag(), "onClose Title: " + adInfo.getTitle());
        // A close only notifies the host; no tracking event is dispatched, unlike exposure and
        // click.
        if (listener != null) {
            ThreadUtils.runOnUiThread(new NativeCloseRunnable(this));
        } else {
            Logger.d(JDSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClose. uuid: "
                    + adInfo.getUuid());
        }
    }
}
