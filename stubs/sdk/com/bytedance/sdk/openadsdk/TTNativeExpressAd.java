// Stand-in for the Pangle ad SDK (not served): an SDK-rendered placeholder ad (feed, banner, draw or interstitial).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View expressView;
    private boolean destroyed;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Listener of an interstitial express ad: adds the dismiss of the shown ad. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** Builds the placeholder view and reports render success; the show follows when it is on screen. */
    public void render() {
        View view = getExpressAdView();
        Placeholder.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            Placeholder.onFirstAttach(view, () -> shown(view));
        });
    }

    private void shown(View view) {
        if (destroyed) {
            return;
        }
        if (listener != null) {
            listener.onAdShow(view, 1);
        }
        if (videoListener != null) {
            videoListener.onVideoLoad();
            videoListener.onVideoAdStartPlay();
            videoListener.onVideoAdComplete();
        }
    }

    private void clicked(View view) {
        if (!destroyed && listener != null) {
            listener.onAdClicked(view, 1);
        }
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = Placeholder.view(context, () -> clicked(expressView), () -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "Closed", false);
                }
            });
        }
        return expressView;
    }

    /** Shows the interstitial over the activity; its close reports the dismiss. */
    public void showInteractionExpressAd(Activity activity) {
        View[] shownView = new View[1];
        shownView[0] = Placeholder.showOver(activity, () -> clicked(shownView[0]), () -> {
            if (!destroyed && listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        shown(shownView[0]);
    }

    public int getImageMode() {
        return 5;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }

    public void destroy() {
        destroyed = true;
    }
}
