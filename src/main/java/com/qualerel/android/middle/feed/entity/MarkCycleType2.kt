/*
 * Gson model for a nullable list of integers under the JSON key "day".
 */
package com.qualerel.android.middle.feed.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MarkCycleType2(
    @SerializedName("day")
    var day: List<Int>?
)
