package com.lanmevik.media.view.banner;

/**
 * How a YTBanner draws its page dots.
 */
public enum IndicatorStyle {
    /** No dots. */
    NONE,
    /** A row of dots, the current page's dot filled. */
    SELF_BANNER
}
