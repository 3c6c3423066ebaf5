/*
 * Gson request body that pairs an order id with a cause string, under the keys orderId and cause.
 */
package com.qualerel.android.middle.feed.body

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class PartnerRefundBody public constructor(
    @SerializedName("orderId")
    val orderId:String,
    @SerializedName("cause")
    val cause:String,
)
