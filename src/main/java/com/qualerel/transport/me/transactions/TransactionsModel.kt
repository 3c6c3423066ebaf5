/*
 * Holds one loaded state of the charge list: the accumulated items, the page to request next, and
 * whether more pages exist.
 */
package com.qualerel.transport.me.transactions

import com.qualerel.android.middle.feed.entity.ChargeListEntity

/**
 * @see ChargeListEntity.ChargeItem
 */
class TransactionsModel(
    val nextPage: Int?,
    val items: List<Item>,
    val hasMore: Boolean,
) {
    data class Item(val item: ChargeListEntity.ChargeItem)
}
