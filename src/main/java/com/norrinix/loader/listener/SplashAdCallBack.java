package com.norrinix.loader.listener;

/**
 * A loaded splash ad; AdResponser shows it as soon as the position answers.
 */
public abstract class SplashAdCallBack extends BiddingAdCallBack {
    public abstract void showSplashAd();
}
