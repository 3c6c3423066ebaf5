// Stand-in for the haorui (MeiShu) ad SDK (not served): splash loader: loads a placeholder splash that shows for five seconds.
package cn.haorui.sdk.core.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.haorui.sdk.core.AdSdk;
import cn.haorui.sdk.core.Placeholder;
import cn.haorui.sdk.core.loader.AdData;
import cn.haorui.sdk.core.loader.InteractionListener;

public class SplashAdLoader {
    public static final long DISPLAY_MS = 5000;

    private final Activity activity;
    private final String posId;
    private final SplashAdListener listener;

    public SplashAdLoader(Activity activity, String posId, SplashAdListener listener, int timeoutMs) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAdOnly() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (!AdSdk.isInited() || posId == null || posId.isEmpty()) {
                    listener.onAdError();
                    return;
                }
                SplashAd ad = new SplashAd();
                listener.onAdLoaded(ad);
                listener.onAdReady(ad);
            }
        });
    }

    private class SplashAd implements ISplashAd, Runnable {
        private InteractionListener interactionListener;
        private ViewGroup container;
        private View view;

        @Override
        public AdData getData() {
            return new AdData("0");
        }

        @Override
        public void setInteractionListener(InteractionListener l) {
            interactionListener = l;
        }

        @Override
        public void showAd(ViewGroup container) {
            this.container = container;
            view = Placeholder.create(activity, Color.rgb(0x9C, 0x27, 0xB0));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) interactionListener.onAdClicked();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent(this);
            listener.onAdExposure();
            Placeholder.postDelayed(this, DISPLAY_MS);
        }

        /** The display time is over: the splash leaves its container. */
        @Override
        public void run() {
            container.removeView(view);
            listener.onAdTimeOver(this);
            listener.onAdClosed();
        }
    }
}
