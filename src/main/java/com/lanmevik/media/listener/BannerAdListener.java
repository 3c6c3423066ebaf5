package com.lanmevik.media.listener;

import com.lanmevik.media.data.YTJsonSelfBannerResult;
import com.lanmevik.media.view.banner.YTBanner;

import java.util.List;

/**
 * Callbacks of PandaSelfBannerManager.loadBanner (self-served banner carousel).
 */
public interface BannerAdListener {
    void onAdFailed(String msg);

    void onDataLoaded(List<YTJsonSelfBannerResult.SelfBannerAd> bannerAds);

    void onBannerLoaded(YTBanner banner);
}
