/*
 * Describes the response of an ad lookup by slot key. Gson fills the payload type BaseResponse is
 * parameterized with, Data, whose single AdVoList holds one optional list of AdVoBody entries per
 * named ad slot. The nested types only carry parsed values and have no behavior.
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep
import com.qualerel.android.middle.data.entity.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class AdsByKeysEntity : BaseResponse<AdsByKeysEntity.Data>() {
    /**
     * If the adVoList key is absent, the whole set of slots stays null.
     */
    data class Data(
        @SerializedName("adVoList")
        var adVoList: AdVoList? = null,
    )

    data class AdVoList(
        @SerializedName("homeTableScreen")
        val homeTableScreen: List<AdVoBody>? = null, // 欢迎页
        @SerializedName("homeMiddleBanner")
        val homeMiddleBanner: List<AdVoBody>? = null, // 首页横条幅
        @SerializedName("qrPageBottomBanner")
        val qrPageBottomBanner: List<AdVoBody>? = null, // 二维码底部横条幅
        @SerializedName("busDalteTecBottomBanner")
        val busDalteTecBottomBanner: List<AdVoBody>? = null, // 云卡底部横条幅
        @SerializedName("rideRecordBottomBanner")
        val rideRecordBottomBanner: List<AdVoBody>? = null, // 行程记录底部横条幅
        @SerializedName("tradeRecordBottomBanner")
        val tradeRecordBottomBanner: List<AdVoBody>? = null, // 账单记录底部横条幅
        @SerializedName("homeMiddleVideo")
        val homeMiddleVideo: List<AdVoBody>? = null, // 首页视频
        @SerializedName("qrPagBottomVideo")
        val qrPagBottomVideo: List<AdVoBody>? = null, // 二维码底部轮播视频
        @SerializedName("busDalteTecBottomVideo")
        val busDalteTecBottomVideo: List<AdVoBody>? = null, // 云卡底部轮播视频
        @SerializedName("personalCenterBottomVideo")
        val personalCenterBottomVideo: List<AdVoBody>? = null, // 个人中心底部轮播视频
        @SerializedName("paySuccessVideo")
        val paySuccessVideo: List<AdVoBody>? = null, // 支付成功视频
        @SerializedName("paySuccessBottomBanner")
        val paySuccessBottomBanner: List<AdVoBody>? = null, // 支付成功底部横幅
        @SerializedName("coverAd")
        val coverAd: List<AdVoBody>? = null, // 二维码店铺
    )

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use. A
     * missing rotationSeconds therefore reads as 0 instead of failing, and a missing framePosition
     * stays null.
     */
    data class AdVoBody(
        @SerializedName("name")
        var name: String? = null, //"外部",
        @SerializedName("source")
        var source: String? = null, //"external",
        @SerializedName("type")
        var type: String? = null, //"image",
        @SerializedName("thirdAdId")
        var thirdAdId: String? = null,
        @SerializedName("imageUrl")
        var imageUrl: String? = null,
        @SerializedName("jumpType")
        var jumpType: String? = null, //"native_blank",
        @SerializedName("jumpUrl")
        var jumpUrl: String? = null,
        @SerializedName("relationAppId")
        var relationAppId: String? = null,
        @SerializedName("originalId")
        var originalId: String? = null,
        @SerializedName("framePosition")
        var framePosition: Int? = null, // 2,
        @SerializedName("rotationSeconds")
        var rotationSeconds: Long = 0, // 100
    )
}
