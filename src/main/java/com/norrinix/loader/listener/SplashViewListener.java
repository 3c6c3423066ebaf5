package com.norrinix.loader.listener;

public interface SplashViewListener {
    void onSplashAdPresent();

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdDismiss();

    void onJumpClicked();

    void onSplashAdFailed(String errMsg);
}
