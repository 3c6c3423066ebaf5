/*
 * Gson model of the QR-code page init response: the BaseResponse payload Data holds banner groups
 * and icon groups, each pairing a position string with a list of FeedEntity.FeedItem entries.
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

@Keep
class QrCodePageInitEntity : BaseResponse<QrCodePageInitEntity.Data>() {
    @Keep
    data class Data(
        @SerializedName("banners") var banners: List<Banner>? = emptyList(),
        @SerializedName("icons") var icons: List<Icon>? = emptyList()
    )

    @Keep
    data class Banner(
        @SerializedName("bannerList") var bannerList: List<FeedEntity.FeedItem>? = emptyList(),
        @SerializedName("position") var position: String = ""
    )

    @Keep
    data class Icon(
        @SerializedName("iconList") var iconList: List<FeedEntity.FeedItem>? = emptyList(),
        @SerializedName("position") var position: String = ""
    )
}
