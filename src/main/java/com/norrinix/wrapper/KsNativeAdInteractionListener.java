/*
 * Relays click and impression callbacks from the ad SDK for one rendered native ad. For each event
 * with a non-null ad, it posts a task to the UI thread for the app's NativeAdListener when one is
 * present. It also dispatches an AdClickEvent or AdShowEvent2 carrying this ad's AdInfo2 through
 * EventDispatcher, whether or not a listener exists. Download dialog callbacks are only logged,
 * and handleDownloadDialog declines by returning false.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent2;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.kwad.sdk.api.KsNativeAd;

public class KsNativeAdInteractionListener implements KsNativeAd.AdInteractionListener {
    public final AdInfo2 adInfo;
    public final NativeAdListener listener;
    public final KsNativeAdCallBack loadListener;
    public final SimpleNativeAdCallBack callBack;
    /**
     * Serves as the context passed to EventDispatcher for every event.
     */
    public final Context context;

    public KsNativeAdInteractionListener(KsNativeAdCallBack loadListener, AdInfo2 adInfo, NativeAdListener listener, SimpleNativeAdCallBack callBack, Context context) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // A null ad drops the click entirely: no listener call and no event.
        if(ksNativeAd != null){
            Logger.d(KSSDKWrapper.getLogTag(),"requestExpressFeedAd onAdClicked type = " + ksNativeAd.getMaterialType());
            if(listener != null) {
                // The app listener is reached on the UI thread through NativeClickTask, which
                // receives this object and so all its fields.
                ThreadUtils.runOnUiThread(new NativeClickTask(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(),"listener is null, not reaper_callback onAdClicked. uuid: " + this.adInfo.getUuid());
            }
            // The click event is dispatched even without an app listener, so event reporting does
            // not depend on one.
            AdClickEvent ev = new AdClickEvent();
            ev.adInfo = this.adInfo;
            ev.type = 1;
            EventDispatcher.getInstance().dispatch(this.context, ev);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        if(ksNativeAd != null){
            Logger.d(KSSDKWrapper.getLogTag(),"requestExpressFeedAd onAdShow");
            if(listener != null) {
                // NativeShowTask also receives this object and runs on the UI thread.
                ThreadUtils.runOnUiThread(new NativeShowTask(this));
            } else {
                Logger.d(KSSDKWrapper.getLogTag(),"listener is null, not reaper_callback onAdShow. uuid: " + this.adInfo.getUuid());
            }
            AdShowEvent2 ev = new AdShowEvent2();
            ev.adInfo = this.adInfo;
            ev.type = 1;
            // prepare is called before dispatch here, which the click event does not do.
            ev.prepare();
            EventDispatcher.getInstance().dispatch(this.context, ev);
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.d(KSSDKWrapper.getLogTag(),"requestExpressFeedAd onDownloadTipsDialogShow " + String.valueOf(adInfo));
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Logger.d(KSSDKWrapper.getLogTag(),"requestExpressFeedAd onDownloadTipsDialogDismiss " + String.valueOf(adInfo));

    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener) {
        // Returns false for every dialog without using downloadConfirmListener.
        return false;
    }
}
