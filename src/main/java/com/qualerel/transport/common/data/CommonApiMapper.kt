/*
 * Builds a parent FeedItem whose children are made from feed entries by MyFeedDataUtil, each child
 * linked back to that parent. mapBanners unwraps BannerEntity.Data and delegates to bannerMap,
 * which also gives each child an ad from createTitleModel. mapWithChildren does the same without
 * the ad.
 */
package com.qualerel.transport.common.data

import app.util.CollectionUtil
import com.qualerel.android.middle.feed.data.MyFeedDataUtil
import com.qualerel.android.middle.feed.entity.BannerEntity
import com.qualerel.android.middle.feed.entity.FeedEntity
import app.feed.FeedItem

object CommonApiMapper {

    fun mapBanners(data: BannerEntity.Data): FeedItem {
        return bannerMap(data.banners)
    }

    fun bannerMap(banners: List<FeedEntity.FeedItem>?): FeedItem {
        val itemModel = FeedItem()
        val children = CollectionUtil.mapList(banners) { item ->
            MyFeedDataUtil.createItemModel(item).apply {
                parent = itemModel
                ad = MyFeedDataUtil.createTitleModel(item)
            }
        }
        itemModel.children = children
        return itemModel
    }

    fun mapWithChildren(items: List<FeedEntity.FeedItem>?): FeedItem {
        val itemModel = FeedItem()
        val children = CollectionUtil.mapList(items) { item ->
            MyFeedDataUtil.createItemModel(item).apply {
                parent = itemModel
            }
        }
        itemModel.children = children
        return itemModel
    }

}
