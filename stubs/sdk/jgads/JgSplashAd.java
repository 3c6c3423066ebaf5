// Stand-in for the Jg ad SDK (not served): splash loader.
package jgads;

import android.app.Activity;

import jgadinfo.JgSplashAdInfo;
import jgerror.JgError;
import jglistener.SplashListener;
import jgsdk.JgSdk;

public class JgSplashAd {
    private final Activity activity;
    private SplashListener listener;

    public JgSplashAd(Activity activity) {
        this.activity = activity;
    }

    public void setAdListener(SplashListener listener) {
        this.listener = listener;
    }

    public void loadSplash(final String placementId) {
        JgSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!JgSdk.getInstance().isInited() || placementId == null || placementId.isEmpty()) {
                    listener.onAdFailed(new JgError(2001, "no ad"));
                } else {
                    listener.onAdReceive(new JgSplashAdInfo(activity, listener));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
