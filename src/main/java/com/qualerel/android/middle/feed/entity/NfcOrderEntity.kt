/*
 * Gson-mapped response whose data holds orderId, orderInfo and serialId, all nullable strings that
 * default to null when absent.
 */
package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

class NfcOrderEntity : BaseResponse<NfcOrderEntity.NfcOrderData>() {

    data class NfcOrderData(
        @SerializedName("orderId")val orderId:String?=null,
        @SerializedName("orderInfo")val orderInfo:String?=null,
        @SerializedName("serialId")val serialId:String?=null,
    )
}
