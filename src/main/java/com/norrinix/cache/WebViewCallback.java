/*
 * Binder callback that serves the stored URL to the web view and forwards close, result and jump
 * events to ReaperViewManager and the handler's cacheManager.
 */
package com.norrinix.cache;

import android.os.RemoteException;

import com.norrinix.AidlContract;
import com.norrinix.loader.ReaperViewManager;

/**
 * Web页面回调。
 */
class WebViewCallback extends AidlContract.AidlCallbackStub {

    private final WebUrlHandler handler;
    private final String url;

    WebViewCallback(WebUrlHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public String getUrl() throws RemoteException {
        return url;
    }

    @Override
    public void onClose() throws RemoteException {
        // Pairs with the openView call made when WebUrlHandler launched the activity.
        ReaperViewManager.getInstance().closeView();
    }

    @Override
    public void onResult(boolean success) throws RemoteException {
        // The result is stored on the ad before status 5 is sent with it.
        handler.adInfo.setAdResult(success);
        handler.cacheManager.notifyStatus(5, handler.adInfo);
    }

    @Override
    public void onJump(String url) throws RemoteException {
        handler.cacheManager.jumpToUrl(url, handler.adInfo, true);
    }
}
