package com.norrinix.loader.listener;

import org.json.JSONObject;

public interface SplashViewListener {
    void onSplashAdPresent();

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdDismiss();

    void onJumpClicked();

    void onSplashAdFailed(String errMsg);

    void onAdInfo(JSONObject adInfo);
}
