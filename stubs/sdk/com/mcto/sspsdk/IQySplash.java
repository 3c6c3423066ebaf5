// Stand-in for the IQY ad SDK (not served): a splash placeholder; shown on screen, clicked on a tap, skipped by its "X".
package com.mcto.sspsdk;

import android.content.Context;
import android.view.View;

public class IQySplash {
    private final Context context;
    private IAdInteractionListener listener;
    private View splashView;

    IQySplash(Context context) {
        this.context = context;
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = Placeholder.view(context, () -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdSkip();
                }
            });
            Placeholder.onFirstAttach(splashView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return splashView;
    }
}
