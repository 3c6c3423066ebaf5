/*
 * Gson model for one nullable date string under the JSON key "date".
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarkCycleType4(
    @SerializedName("date")
    var date: String?
)
