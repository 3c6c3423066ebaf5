package com.lanmevik.media.listener;

import com.velrilio.sdk.banner.WMBannerView;

/**
 * Callbacks of PandaBannerManager (SDK banner).
 */
public interface PandaBannerListener {
    void onAdLoadSuccess(WMBannerView bannerView);

    void onAdLoadError(String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdRefreshed();

    void onAdRefreshError(String msg);
}
