// Stand-in for the Pangle ad SDK (not served): a self-rendered placeholder ad; the app lays out its text, the SDK reports show and clicks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNativeAd {
    final Context context;
    private View adView;
    private boolean destroyed;

    TTNativeAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getSource() {
        return "stand-in";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    /** 5 = video: the placeholder view from {@link #getAdView()} is the creative. */
    public int getImageMode() {
        return 5;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getAdView() {
        if (adView == null) {
            adView = Placeholder.view(context, null, null);
        }
        return adView;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    /** Reports the show once the container is on screen, and clicks on the given views. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed && listener != null) {
                        listener.onAdClicked(v, this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed && listener != null) {
                        listener.onAdCreativeClick(v, this);
                    }
                });
            }
        }
        Runnable show = () -> {
            if (!destroyed && listener != null) {
                listener.onAdShow(this);
            }
            onShown();
        };
        if (container.isAttachedToWindow()) {
            Placeholder.post(show);
        } else {
            Placeholder.onFirstAttach(container, show);
        }
    }

    void onShown() {
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }

    public void destroy() {
        destroyed = true;
    }
}
