/*
 * Describes the Gson-mapped shape of a paged feed response: the BaseResponse payload is a
 * FeedPage, which holds FeedModule groups, each with a list of FeedItem entries, and an item may
 * carry a MarkContentCycle. Every constructor parameter has a default, so Kotlin emits a
 * no-argument constructor. Gson starts from these defaults, and keys missing from the JSON keep
 * them.
 */
package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

/**
 * 中厅推荐流的实体类
 */
class FeedEntity : BaseResponse<FeedEntity.FeedPage>() {
    /**
     * One page of the feed. cursor stays null when it is not sent, and hasMore reads false when
     * its key is absent.
     */
    data class FeedPage(
        @SerializedName("cursor")
        val cursor: Int? = null,
        @SerializedName("data")
        val data: List<FeedModule>? = null,
        @SerializedName("hasMore")
        val hasMore: Boolean = false,
    )

    /**
     * A titled group of items. showTypeName defaults to false, and type and typeName stay null
     * unless sent.
     */
    data class FeedModule(
        @SerializedName("data")
        val data: List<FeedItem>? = null,
        @SerializedName("showTypeName")
        val showTypeName: Boolean = false,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("typeName")
        val typeName: String? = null,
    )

    /**
     * A single feed entry. publishTime defaults to 0L, so a missing time cannot be told apart from
     * zero; every other field is nullable.
     */
    data class FeedItem(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("imgUrl")
        val imgUrl: String? = null,
        @SerializedName("publishTime")
        val publishTime: Long = 0L,
        @SerializedName("schemeUri")
        val schemeUri: String? = null,
        @SerializedName("source")
        val source: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("markCycleContent")
        val markCycleContent: MarkContentCycle? = null,
        @SerializedName("markCycleType")
        val markCycleType: String? = null,
        @SerializedName("markText")
        val markText: String? = null,
        @SerializedName("markType")
        val markType: String? = null,
        @SerializedName("pandaAdId")
        val pandaAdId: String? = null,
    )

    /**
     * Date data attached to an item's mark. The date fields are kept as raw strings and are not
     * parsed here.
     */
    data class MarkContentCycle(
        @SerializedName("day")
        val day: List<Int>? = null,
        @SerializedName("beginDate")
        val beginDate: String? = null,
        @SerializedName("endDate")
        val endDate: String? = null,
        @SerializedName("date")
        val date: String? = null,
    )
}
