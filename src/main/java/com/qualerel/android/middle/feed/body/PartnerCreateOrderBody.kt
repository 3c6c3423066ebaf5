/*
 * Gson request body whose five fields each go out under a JSON key equal to their property name.
 */
package com.qualerel.android.middle.feed.body

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class PartnerCreateOrderBody public constructor(
    @SerializedName("amount")
    val amount:Int,
    @SerializedName("appId")
    val appId:String,
    @SerializedName("orderId")
    val orderId:String,
    @SerializedName("payType")
    val payType:String,
    @SerializedName("source")
    val source:Int,
)
