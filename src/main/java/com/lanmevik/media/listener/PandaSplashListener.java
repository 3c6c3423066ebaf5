package com.lanmevik.media.listener;

/**
 * Callbacks of PandaSplashManager.requestSplashAd.
 */
public interface PandaSplashListener {
    void onSplashFailed(String msg);

    void onSplashDisplay();

    void onSplashLoaded();

    void onSplashClick();

    void onSplashClose();
}
