package com.lanmevik.media.view.banner;

/**
 * Tap on a YTBanner page (setOnBannerClickListener), with the page's position in the image list.
 */
public interface BannerClickListener {
    void onItemClick(int position);
}
