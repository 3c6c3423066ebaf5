/*
 * Wraps each HistoryItem unchanged in a TravelHistoryPage.Item, so the view model can map a whole
 * page list.
 */
package com.qualerel.transport.me.travelhistory

import com.qualerel.android.middle.feed.entity.TravelHistoryEntity.HistoryItem
import com.qualerel.transport.me.travelhistory.TravelHistoryPage.Item

internal object ItemMapper : (HistoryItem) -> Item {

    override fun invoke(item: HistoryItem): Item {
        return Item(item)
    }
}
