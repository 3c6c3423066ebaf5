/*
 * Handles a URL produced for an ad. http and https links open in ReaperWebViewActivity with a
 * WebViewCallback passed as a binder, while other links and failed launches go to BrowserLauncher.
 * The callback reaches back through the cacheManager and adInfo fields, and clear releases ads
 * whose source is jx.
 */
package com.norrinix.cache;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrinix.AdInfo2;
import com.norrinix.AdResultListener;
import com.norrinix.BrowserLauncher;
import com.norrinix.BundleUtils;
import com.norrinix.Logger;
import com.norrinix.activities.ReaperWebViewActivity;
import com.norrinix.loader.ReaperViewManager;

/**
 * 外跳链接处理器。
 */
class WebUrlHandler implements AdResultListener {

    final AdCacheManager cacheManager;
    final AdInfo2 adInfo;

    WebUrlHandler(AdCacheManager cacheManager, AdInfo2 adInfo) {
        super();
        this.cacheManager = cacheManager;
        this.adInfo = adInfo;
    }

    @Override
    public void handleUrl(String url) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("https:") || url.startsWith("http:")) {
            try {
                Intent intent = new Intent(AdCacheManager.getContext(cacheManager), ReaperWebViewActivity.class);

                Bundle bundle = new Bundle();
                // The binder stored under binder_listener carries the URL and routes results and
                // jumps back to this handler's cacheManager.
                BundleUtils.putBinder(
                        bundle,
                        "binder_listener",
                        new WebViewCallback(this, url));
                intent.putExtras(bundle);

                // NEW_TASK allows starting from a non-activity context; CLEAR_TASK drops any
                // existing task for that activity first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AdCacheManager.getContext(cacheManager).startActivity(intent);
                ReaperViewManager.getInstance().openView();
            } catch (Exception e) {
                BrowserLauncher.openUrl(AdCacheManager.getContext(cacheManager), url);
                e.printStackTrace();
            }
        } else {
            BrowserLauncher.openUrl(AdCacheManager.getContext(cacheManager), url);
        }
    }

    @Override
    public void onFail(String reason) {
        Logger.i("AdCacheManager", "fail when request web url, reason: " + reason);
    }

    @Override
    public void clear() {
        // Only ads whose source is jx are released and destroyed here.
        if ("jx".equals(adInfo.getSource())) {
            adInfo.release();
            adInfo.destroy();
        }
    }
}
