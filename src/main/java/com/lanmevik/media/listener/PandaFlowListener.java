package com.lanmevik.media.listener;

import android.view.View;

/**
 * Callbacks of PandaFlowManager.requestFlowAd.
 */
public interface PandaFlowListener {
    void onAdError(String msg);

    void onAdLoaded(View adView);

    void onAdRenderSuccess();

    void onAdExposed();

    void onAdClicked();

    void onAdClose();
}
