// Stand-in for the IQY ad SDK (not served): an SDK-rendered banner placeholder; shown on screen, clicked on a tap, closed by its "X".
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class IQyBanner {
    private final Context context;
    private IAdInteractionListener listener;
    private View bannerView;
    private boolean destroyed;

    IQyBanner(Context context) {
        this.context = context;
    }

    public interface IAdInteractionListener {
        void onRenderSuccess();

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdStart();

        void onAdStop();

        void onAdComplete();

        void onAdPlayError();
    }

    /** "image" or "video". */
    public String getRenderType() {
        return "image";
    }

    public Map<String, Object> getAdExtra() {
        return new HashMap<>();
    }

    /** The banner is rendered when the listener is set: render success follows on the main looper. */
    public void setBannerInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
        Placeholder.post(() -> {
            if (!destroyed) {
                listener.onRenderSuccess();
            }
        });
    }

    public View getBannerView() {
        if (bannerView == null) {
            bannerView = Placeholder.view(context, () -> {
                if (!destroyed && listener != null) {
                    listener.onAdClick();
                }
            }, () -> {
                if (!destroyed && listener != null) {
                    listener.onAdClose();
                }
            });
            Placeholder.onFirstAttach(bannerView, () -> {
                if (!destroyed && listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return bannerView;
    }

    public void destroy() {
        destroyed = true;
    }
}
