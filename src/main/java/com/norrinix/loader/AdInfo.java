package com.norrinix.loader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.norrinix.AdClickEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ReportEvent;
import com.norrinix.loader.listener.AdCallBack;

/**
 * An ad as the host gets it (AdResponser builds it from the source's params). Ads the layer
 * renders itself report their shows, clicks and video progress through it, and a click opens the
 * ad's deep link or landing page.
 */
public class AdInfo extends AdInfoBase {
    public static final String TAG = "AdInfo";
    public final ReaperApi mReaperApi;

    public AdInfo(ReaperApi api) {
        mReaperApi = api;
    }

    private AdInfo2 toAdInfo2() {
        return new AdInfo2(getParams());
    }

    public void setAdCallBack(AdCallBack callBack) {
        if (callBack == null) {
            getParams().remove("ad_callback");
        } else {
            getParams().put("ad_callback", callBack);
        }
    }

    public void onAdShow(View view) {
        Logger.d(TAG, "onAdShow " + getUuid());
        AdShowEvent event = new AdShowEvent(toAdInfo2());
        event.markSuccess();
        EventDispatcher.getInstance().dispatch(view == null ? null : view.getContext(), event);
    }

    /** A click on the ad (component may name the part clicked); opens the ad's target. */
    public void onAdClicked(Object component, View view, int downX, int downY, int upX, int upY) {
        Logger.d(TAG, "onAdClicked " + getUuid() + " at " + upX + "," + upY);
        Context context = view == null ? null : view.getContext();
        AdClickEvent event = new AdClickEvent(toAdInfo2());
        event.markSuccess();
        EventDispatcher.getInstance().dispatch(context, event);
        if (context == null) {
            return;
        }
        String target = isDeepLink() && !TextUtils.isEmpty(getDeepLinkUrl()) ? getDeepLinkUrl() : getAdTo();
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "no activity for " + target);
        }
    }

    /** A click on a part of the ad (e.g. its creative button). */
    public void onComponentClicked(Object component, View view, int downX, int downY, int upX, int upY) {
        onAdClicked(component, view, downX, downY, upX, upY);
    }

    private void onVideoEvent(String name, int position) {
        ReportEvent event = new ReportEvent(name, toAdInfo2());
        event.type = position;
        EventDispatcher.getInstance().dispatch(null, event);
    }

    public void onVideoLoaded() {
        onVideoEvent("video_loaded", 0);
    }

    public void onVideoAdStartPlay(int position) {
        onVideoEvent("video_start", position);
    }

    public void onVideoAdPause(int position) {
        onVideoEvent("video_pause", position);
    }

    public void onVideoAdContinue(int position) {
        onVideoEvent("video_continue", position);
    }

    public void onVideoAdPlayMidPoint(int position) {
        onVideoEvent("video_mid_point", position);
    }

    public void onVideoAdPlayComplete(int position) {
        onVideoEvent("video_complete", position);
    }

    public void onVideoAdError(int position) {
        onVideoEvent("video_error", position);
    }
}
