// Stand-in for the Baidu ad SDK (not served): a splash placeholder loaded first and shown later in the app's container.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String posId;
    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String posId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        Placeholder.post(() -> {
            if (Placeholder.invalid(posId)) {
                listener.onAdFailed("no ad: empty position id");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "";
    }

    /** Puts the placeholder in the container: present now, click on a tap, dismissed by its "X". */
    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        ViewGroup[] holder = {null};
        holder[0] = Placeholder.view(context, listener::onAdClick, () -> {
            container.removeView(holder[0]);
            listener.onAdDismissed();
        });
        container.removeAllViews();
        container.addView(holder[0], new ViewGroup.LayoutParams(-1, -1));
        listener.onAdPresent();
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
