// Stand-in for the IQY ad SDK (not served): a self-rendered placeholder ad; its "video" view is the placeholder.
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IQyNativeAd {
    private final Context context;
    private IQyVideoAdListener videoAdListener;
    private View adView;

    IQyNativeAd(Context context) {
        this.context = context;
    }

    public interface IQyNativeAdInteractionListener {
        void onAdClicked(View view, IQyNativeAd ad);

        void onAdButtonClick(View view, IQyNativeAd ad);

        void onAdShow(IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);
    }

    public interface IQyVideoAdListener {
        void onVideoLoad(IQyNativeAd ad);

        void onVideoError(IQyNativeAd ad, int errorCode, int extraCode);

        void onVideoAdStartPlay(IQyNativeAd ad);

        void onVideoAdPaused(IQyNativeAd ad);

        void onVideoAdContinuePlay(IQyNativeAd ad);

        void onProgressUpdate(IQyNativeAd ad, long current, long duration);

        void onVideoAdComplete(IQyNativeAd ad);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getName() {
        return "Placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public QyImage getIcon() {
        return null;
    }

    public QyImage getCoverImage() {
        return null;
    }

    /** 1 = video: the creative is the placeholder from {@link #getAdView()}. */
    public int getTemplateType() {
        return 1;
    }

    /** How a click is handled: 0 = open a landing page. */
    public int getClickThroughType() {
        return 0;
    }

    public void render() {
        getAdView();
    }

    public View getAdView() {
        if (adView == null) {
            adView = Placeholder.view(context, null, null);
            Placeholder.onFirstAttach(adView, () -> {
                if (videoAdListener != null) {
                    videoAdListener.onVideoLoad(this);
                    videoAdListener.onVideoAdStartPlay(this);
                    videoAdListener.onVideoAdComplete(this);
                }
            });
        }
        return adView;
    }

    public void setAppVideoAdListener(IQyVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(IQyAppDownloadListener listener) {
    }

    /** Clicks on the given views are reported, a tap on the close view closes; the show once the container is on screen. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View closeView, IQyNativeAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdButtonClick(v, this));
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> listener.onAdClose(this));
        }
        if (container.isAttachedToWindow()) {
            Placeholder.post(() -> listener.onAdShow(this));
        } else {
            Placeholder.onFirstAttach(container, () -> listener.onAdShow(this));
        }
    }
}
