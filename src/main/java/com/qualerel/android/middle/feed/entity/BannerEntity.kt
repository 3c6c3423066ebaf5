/*
 * Response model whose payload is a nullable list of banners that reuse the feed item type, so
 * banners share the feed-entry shape.
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.qualerel.android.middle.data.entity.BaseResponse

class BannerEntity : BaseResponse<BannerEntity.Data>() {

    @Keep
    data class Data(
        @SerializedName("banners") var banners: List<FeedEntity.FeedItem>?,
    )
}
