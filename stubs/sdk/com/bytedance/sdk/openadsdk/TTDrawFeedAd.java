// Stand-in for the Pangle ad SDK (not served): a full-screen draw placeholder ad (a feed ad the app lays out).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context) {
        super(context);
    }

    public interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setPauseIcon(Bitmap icon, int sizeDp) {
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
    }
}
