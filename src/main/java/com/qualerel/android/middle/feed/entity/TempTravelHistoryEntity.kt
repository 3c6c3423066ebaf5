/*
 * Models a history response whose BaseResponse payload is a list of HistoryItem, each a nullable
 * set of times, paid amount, pay status and title.
 */
package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

class TempTravelHistoryEntity : BaseResponse<List<TempTravelHistoryEntity.HistoryItem>>() {
    data class HistoryItem(
        @SerializedName("createTime")
        val createTime: String? = null,

        @SerializedName("payMoney")
        val payMoney: Double? = null,

        @SerializedName("payStatus")
        val payStatus: Int? = null,

        @SerializedName("payTime")
        val payTime: String? = null,

        @SerializedName("title")
        val title: String? = null,
    ) {
        /**
         * Prints under the label Item rather than HistoryItem, in the same field order as the
         * constructor.
         */
        override fun toString(): String =
            "Item(createTime=$createTime, payMoney=$payMoney, payStatus=$payStatus, payTime=$payTime, title=$title)"
    }
}
