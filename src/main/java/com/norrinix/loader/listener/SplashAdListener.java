package com.norrinix.loader.listener;

import org.json.JSONObject;

public interface SplashAdListener extends AdListener {
    void onSplashAdPresent();

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdDismiss();

    void onJumpClicked();

    void onAdInfo(JSONObject adInfo);
}
