/*
 * Holds the refund list for display, pairing each server record with its prepared timeline nodes.
 */
package com.qualerel.transport.me.refundrecords

import com.qualerel.android.middle.feed.entity.RefundRecordsEntity
import status.StatusNode

class RefundRecordsModel(
    val items: List<Item>
) {

    data class Item(
        val item: RefundRecordsEntity.Item,
        val statusNodes: List<StatusNode>
    )

}
