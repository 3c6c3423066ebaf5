/*
 * Keeps the icon and banner feed trees together; @Keep shields it from shrinking.
 */
package com.qualerel.transport.common.data

import androidx.annotation.Keep
import app.feed.FeedItem

@Keep
data class IconsAndBanners(
    var icons: FeedItem,

    var banners: FeedItem
)
