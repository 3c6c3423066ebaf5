package com.lanmevik.media.listener;

import com.lanmevik.media.marketing.model.YTJsonBannerResult;
import com.lanmevik.media.view.banner.YTBanner;

import java.util.List;

/**
 * Callbacks of PandaShopManager.getBanner (shop banner carousel).
 */
public interface PandaShopBannerListener {
    void onAdFailed(String msg);

    void onAdMsg(List<YTJsonBannerResult.BannerAd> bannerAds);

    void onAdLoaded(YTBanner banner);
}
