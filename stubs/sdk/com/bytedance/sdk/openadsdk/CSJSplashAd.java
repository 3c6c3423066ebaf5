// Stand-in for the Pangle ad SDK (not served): a splash placeholder; shown when on screen, closed by its skip "X".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {
    private final Context context;
    private FrameLayout splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = Placeholder.view(context, () -> {
                if (listener != null) {
                    listener.onSplashAdClick(this);
                }
            }, () -> {
                if (listener != null) {
                    listener.onSplashAdClose(this, 1);
                }
            });
            // The show is reported once the attached view has been laid out, as the SDK does.
            Placeholder.onFirstAttach(splashView, () -> Placeholder.post(() -> {
                if (listener != null) {
                    listener.onSplashAdShow(this);
                }
            }));
        }
        return splashView;
    }

    /** The app draws its own skip button: the placeholder's "X" goes. */
    public void hideSkipButton() {
        View view = getSplashView();
        ((FrameLayout) view).getChildAt(1).setVisibility(View.GONE);
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }
}
