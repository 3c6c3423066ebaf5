// Stand-in for the GDT ad SDK (not served): a self-rendered placeholder ad; its "video" is the placeholder view in the media view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private NativeADEventListener eventListener;
    private boolean destroyed;

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Placeholder ad";
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public String getIconUrl() {
        return null;
    }

    public String getCTAText() {
        return "Open";
    }

    /** 2 = video: the creative is the placeholder shown in the media view. */
    public int getAdPatternType() {
        return 2;
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    /** Milliseconds. */
    public int getVideoDuration() {
        return 0;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public int getECPM() {
        return -1;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /** Clicks on the given views are reported; the exposure once the container is on screen. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews) {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed && eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        Placeholder.onFirstAttach(container, () -> {
            if (!destroyed && eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    /** Puts the placeholder in the media view; it "plays" through once it is on screen. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaView.removeAllViews();
        mediaView.addView(Placeholder.view(mediaView.getContext(), () -> {
            if (!destroyed && listener != null) {
                listener.onVideoClicked();
            }
            if (!destroyed && eventListener != null) {
                eventListener.onADClicked();
            }
        }, null), new FrameLayout.LayoutParams(-1, -1));
        if (listener == null) {
            return;
        }
        listener.onVideoInit();
        Placeholder.onFirstAttach(mediaView, () -> {
            if (destroyed) {
                return;
            }
            listener.onVideoLoaded(getVideoDuration());
            listener.onVideoReady();
            listener.onVideoStart();
            listener.onVideoCompleted();
        });
    }

    public void resume() {
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        destroyed = true;
    }
}
