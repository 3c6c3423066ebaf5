/*
 * Gson request body carrying order ids under the key orderIds; an empty list serializes as [].
 */
package com.qualerel.android.middle.feed.body

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class PartnerQueryOrderBody public constructor(
    @SerializedName("orderIds")
    val orderIds:List<String>,
)
