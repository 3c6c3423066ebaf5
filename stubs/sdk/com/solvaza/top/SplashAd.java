// Stand-in for the BWT ad SDK (com.solvaza.top, not served): splash ad: a placeholder in the container, shown on load (or on showAd after doNoShow), closed by its "X" (skip)
// or when the skip time runs out.
package com.solvaza.top;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.solvaza.top.ad.bean.AdInfo;
import com.solvaza.top.exception.AdError;

public class SplashAd {
    private final Activity activity;
    private final ViewGroup container;
    private String adId;
    private long skipTime = 5000L;
    private boolean skipViewTop;
    private boolean showOnLoad = true;
    private SplashAdListener listener;
    private AdInfo adInfo;
    private View view;
    private boolean closed;
    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public SplashAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setSkipViewToTop() {
        skipViewTop = true;
    }

    public void setSkipTime(long skipTime) {
        this.skipTime = skipTime;
    }

    public int getBidPrice() {
        return 0;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Load only; the app shows the ad with showAd. */
    public void doNoShow() {
        showOnLoad = false;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(new AdError(-1, "no ad: empty ad id"));
                return;
            }
            adInfo = new AdInfo(adId);
            listener.onAdReceive(adInfo);
            if (showOnLoad) {
                showAd();
            }
        });
    }

    public void showAd() {
        if (adInfo == null || view != null) {
            return;
        }
        view = Placeholder.view(activity, () -> {
            if (!closed && listener != null) listener.onAdClick(adInfo);
        }, () -> {
            if (!closed && listener != null) listener.onAdSkip(adInfo);
            close();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Placeholder.onFirstAttach(view, () -> {
            if (!closed && listener != null) listener.onAdExpose(adInfo);
        });
        Placeholder.postDelayed(timeUp, skipTime);
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        Placeholder.cancel(timeUp);
        if (listener != null) listener.onAdClose(adInfo);
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price) {
    }
}
