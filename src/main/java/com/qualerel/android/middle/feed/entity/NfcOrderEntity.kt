package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import network.BaseResponse

class NfcOrderEntity : BaseResponse<NfcOrderEntity.Data>() {

    data class Data(
        @SerializedName("orderId")val orderId:String?=null,
        @SerializedName("orderInfo")val orderInfo:String?=null,
        @SerializedName("serialId")val serialId:String?=null,
    )
}
