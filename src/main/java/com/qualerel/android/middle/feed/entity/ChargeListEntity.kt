/*
 * Models a paged list of charge records from a JSON response, which Gson fills in by key name. The
 * outer class sets the response payload type to PageData. PageData holds the paging counters and a
 * list of ChargeItem rows. Every field is nullable, so callers must handle keys that were absent
 * or null.
 */
package com.qualerel.android.middle.feed.entity

import com.qualerel.android.middle.data.entity.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The type argument makes BaseResponse carry a PageData payload, so that nested JSON object is
 * read into PageData.
 */
class ChargeListEntity : BaseResponse<ChargeListEntity.PageData>() {
    /**
     * Since every parameter has a default, Kotlin also emits a no-argument constructor. Gson can
     * use it, so any missing key leaves its field null.
     */
    data class PageData(
        @SerializedName("endRow")
        val endRow: Int? = null,
        @SerializedName("hasNextPage")
        val hasNextPage: Boolean? = null,
        @SerializedName("hasPreviousPage")
        val hasPreviousPage: Boolean? = null,
        @SerializedName("isFirstPage")
        val isFirstPage: Boolean? = null,
        @SerializedName("isLastPage")
        val isLastPage: Boolean? = null,
        @SerializedName("list")
        val list: List<ChargeItem>? = null,
        @SerializedName("navigateFirstPage")
        val navigateFirstPage: Int? = null,
        @SerializedName("navigateLastPage")
        val navigateLastPage: Int? = null,
        @SerializedName("navigatePages")
        val navigatePages: Int? = null,
        @SerializedName("navigatepageNums")
        val navigatepageNums: List<Int>? = null,
        @SerializedName("nextPage")
        val nextPage: Int? = null,
        @SerializedName("pageNum")
        val pageNum: Int? = null,
        @SerializedName("pageSize")
        val pageSize: Int? = null,
        @SerializedName("pages")
        val pages: Int? = null,
        @SerializedName("prePage")
        val prePage: Int? = null,
        @SerializedName("size")
        val size: Int? = null,
        @SerializedName("startRow")
        val startRow: Int? = null,
        @SerializedName("total")
        val total: Int? = null
    )

    /**
     * One row of the list. The amount and status are kept as the raw Int values received, with no
     * conversion here.
     */
    data class ChargeItem(
        @SerializedName("cardNo")
        val cardNo: String? = null,
        @SerializedName("cardTypeName")
        val cardTypeName: String? = null,
        @SerializedName("chargeAmount")
        val chargeAmount: Int? = null,
        @SerializedName("chargeTime")
        val chargeTime: String? = null,
        @SerializedName("chargeTitle")
        val chargeTitle: String? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("statusDesc")
        val statusDesc: String? = null
    )

    companion object {
        const val STATE_0 = 0
        const val STATE_1 = 1
        const val STATE_2 = 2
    }
}
