package com.lanmevik.media.marketing.web;

import android.webkit.JavascriptInterface;

/**
 * Methods the marketing page's JS calls through the bridge: leave the page (-1), go back (1001),
 * ask for a rewarded video (1002).
 */
public class YTJsApi {
    private final YTHandler handler;

    public YTJsApi(YTHandler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void closePage(Object msg) {
        handler.sendEmptyMessage(-1);
    }

    @JavascriptInterface
    public void gotoBack(Object msg) {
        handler.sendEmptyMessage(1001);
    }

    @JavascriptInterface
    public void requestRewardAd(Object msg) {
        handler.sendEmptyMessage(1002);
    }
}
