/*
 * Maps a goods response whose BaseResponse payload is Data: a balance, a cardCode and a list of
 * GoodsItem entries.
 */
package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

/**
 * 商品的实体类
 */
class GoodsEntity : BaseResponse<GoodsEntity.Data>() {

    data class Data(
        @SerializedName("balance")
        val balance: Int? = null,
        @SerializedName("cardCode")
        val cardCode: String? = null,
        @SerializedName("goods")
        val goods: List<GoodsItem>? = null,
    )

    /**
     * amount, id and price are nullable Int values, so absent keys read as null, not 0.
     */
    data class GoodsItem(
        @SerializedName("amount")
        val amount: Int? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("price")
        val price: Int? = null,
    )
}
