package com.lanmevik.media.view.banner;

/**
 * Page change animations of a YTBanner (setBannerAnimation).
 */
public enum Transformer {
    /** The pager's own slide. */
    Default
}
