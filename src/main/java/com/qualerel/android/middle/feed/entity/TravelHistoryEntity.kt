/*
 * Models a paged history response for Gson deserialization. The response wraps a PageData payload,
 * which holds paging counters plus a list of HistoryItem records. Each field defaults to null, so
 * a key missing from the JSON leaves that property null rather than failing.
 */
package com.qualerel.android.middle.feed.entity

import com.qualerel.android.middle.data.entity.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * 功能：历史记录数据Entity
 */
class TravelHistoryEntity : BaseResponse<TravelHistoryEntity.PageData>() {

    companion object {
        const val TYPE_ONE = 1

        const val TYPE_TWO = 2
    }

    /**
     * Each property's SerializedName matches its JSON key exactly, including the lower-case
     * "navigatepageNums". Because every flag is a nullable Boolean, a caller deciding whether to
     * load more must treat a null hasNextPage explicitly.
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
        val list: List<HistoryItem>? = null,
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
     * Times stay as raw strings, and the amount and status stay as raw ints. No parsing or mapping
     * happens here, so formatting and status interpretation fall to the caller.
     */
    data class HistoryItem(
        @SerializedName("createTime")
        val createTime: String? = null,
        @SerializedName("payMoney")
        val payMoney: Int? = null,
        @SerializedName("payStatus")
        val payStatus: Int? = null,
        @SerializedName("payTime")
        val payTime: String? = null,
        @SerializedName("title")
        val title: String? = null
    )
}
