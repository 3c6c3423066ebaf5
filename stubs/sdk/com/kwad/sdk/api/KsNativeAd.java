// Stand-in for the KS ad SDK (not served): a self-rendered placeholder ad; its "video" view is the placeholder.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd extends KsAd {
    private VideoPlayListener videoPlayListener;

    KsNativeAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    public String getAdDescription() {
        return "Placeholder ad";
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAdSourceLogoUrl(int style) {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPrivacyUrl() {
        return null;
    }

    public String getCorporationName() {
        return null;
    }

    public String getPermissionInfo() {
        return null;
    }

    public String getPermissionInfoUrl() {
        return null;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    /** 1 = video: the creative is the placeholder from {@link #getVideoView}. */
    public int getMaterialType() {
        return 1;
    }

    /** 2 = open a landing page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        View view = Placeholder.view(context, null, null);
        Placeholder.onFirstAttach(view, () -> {
            if (videoPlayListener != null) {
                videoPlayListener.onVideoPlayReady();
                videoPlayListener.onVideoPlayStart();
                videoPlayListener.onVideoPlayComplete();
            }
        });
        return view;
    }

    /** Clicks on the given views are reported; the show once the container is on screen. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (container.isAttachedToWindow()) {
            Placeholder.post(() -> listener.onAdShow(this));
        } else {
            Placeholder.onFirstAttach(container, () -> listener.onAdShow(this));
        }
    }
}
