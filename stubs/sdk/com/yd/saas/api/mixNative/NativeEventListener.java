// Stand-in for the YD ad SDK (com.yd.saas, not served): native ad events.
package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

public interface NativeEventListener {
    void onAdImpressed(NativeAdView view);

    void onAdClicked(NativeAdView view);

    void onAdClose(NativeAdView view);

    void onAdFailed(NativeAdView view, YdError error);

    void onAdVideoStart(NativeAdView view);

    void onAdVideoProgress(NativeAdView view, long progress);

    void onAdVideoEnd(NativeAdView view);
}
