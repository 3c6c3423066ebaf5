/*
 * Gson request body with one string field, serialized under the JSON key refundCause.
 */
package com.qualerel.android.middle.feed.body

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class BalanceRefundBody public constructor(
    @SerializedName("refundCause")
    val refundCause:String
)
