/*
 * Gson request body with two fields: the property payType is written under the JSON key orderId,
 * and the integer goes under source.
 */
package com.qualerel.android.middle.feed.body

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class PartnerRefundQueryBody public constructor(
    @SerializedName("orderId")
    val payType:String,
    @SerializedName("source")
    val source:Int,
)
