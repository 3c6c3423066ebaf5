/*
 * Turns a banner response into one FeedItem using CommonApiMapper.mapBanners. It then overwrites
 * fields on the result and on its children's ads with fixed strings for this travel-history
 * screen.
 */
package com.qualerel.transport.me.travelhistory

import com.qualerel.android.middle.feed.entity.BannerEntity
import com.qualerel.transport.common.data.CommonApiMapper
import app.feed.FeedItem

internal object BannerMapper : (BannerEntity.Data) -> FeedItem {

    override fun invoke(data: BannerEntity.Data): FeedItem {
        return CommonApiMapper.mapBanners(data)
            .apply {
                // If children is null, or a child has no ad, that part stays exactly as mapBanners
                // produced it.
                children?.forEach {
                    it.ad?.run {
                        subtitle = "record_ad_show"
                        title = "record_ad_click"
                        url = "record_ad_close"
                    }
                }
                caption = "travelhistory_banner_click"
                footer = "travelhistory"
            }
    }
}
