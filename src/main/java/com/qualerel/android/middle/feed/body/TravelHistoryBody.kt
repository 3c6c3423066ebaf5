/*
 * Paging request body carrying app id, session id, page number and page size, each nullable and
 * defaulting to null.
 */
package com.qualerel.android.middle.feed.body

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TravelHistoryBody(
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("pageNum") val pageNum: Int? = null,
    @SerializedName("pageSize") val pageSize: Int? = null,
    @SerializedName("sessionId") val sessionId: String? = null,
)
