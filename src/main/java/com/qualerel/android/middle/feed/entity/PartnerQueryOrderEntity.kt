/*
 * Response wrapper whose payload type is PartnerQueryParams, which holds six order-query values,
 * each mapped from a JSON key of the same name.
 */
package com.qualerel.android.middle.feed.entity

import com.qualerel.android.middle.data.entity.BaseResponse
import com.google.gson.annotations.SerializedName

class PartnerQueryOrderEntity : BaseResponse<PartnerQueryOrderEntity.PartnerQueryParams>() {
    /**
     * amount and source are read as Int, while appId, orderId, payType and sessionId are declared
     * as non-null strings with no defaults.
     */
    data class PartnerQueryParams(
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("appId")
        val appId: String,
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("payType")
        val payType: String,
        @SerializedName("sessionId")
        val sessionId: String,
        @SerializedName("source")
        val source: Int
    )
}
