package com.lanmevik.media.view.banner;

/**
 * Tap on a YTBanner page (setOnBannerListener), with the page's position in the image list.
 */
public interface OnYTBannerListener {
    void OnBannerClick(int position);
}
