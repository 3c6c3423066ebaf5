/*
 * Gson model for a date range held as two nullable strings, beginDate and endDate.
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarkCycleType3(
    @SerializedName("beginDate")
    var beginDate: String?,
    @SerializedName("endDate")
    var endDate: String?
)
