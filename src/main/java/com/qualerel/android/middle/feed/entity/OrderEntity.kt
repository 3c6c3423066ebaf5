/*
 * Response wrapper whose payload type is OrderData, which holds two optional strings read from the
 * JSON keys orderInfo and serialId.
 */
package com.qualerel.android.middle.feed.entity

import com.qualerel.android.middle.data.entity.BaseResponse
import com.google.gson.annotations.SerializedName

class OrderEntity : BaseResponse<OrderEntity.OrderData>() {
    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor.
     */
    data class OrderData(
        @SerializedName("orderInfo")
        val orderInfo: String? = null,
        @SerializedName("serialId")
        val serialId: String? = null,
    )
}
