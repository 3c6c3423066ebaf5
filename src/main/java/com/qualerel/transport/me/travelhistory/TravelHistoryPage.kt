/*
 * Holds one load result: the items shown so far, the server's next page number, and whether more
 * pages exist.
 */
package com.qualerel.transport.me.travelhistory

import com.qualerel.android.middle.feed.entity.TravelHistoryEntity.HistoryItem

class TravelHistoryPage(
    val nextPage: Int?,
    val items: List<Item>,
    val hasMore: Boolean,
) {
    data class Item(val item: HistoryItem)
}
