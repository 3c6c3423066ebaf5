/*
 * One loaded state: the list items, the next page number if any, and whether more pages exist.
 */
package com.qualerel.transport.me.nfc

import com.qualerel.android.middle.feed.entity.ChargeListEntity

class NfcTransactionsModel(
  val nextPage: Int?,
  val items: List<Item>,
  val hasMore: Boolean
) {
  data class Item(val item: ChargeListEntity.ChargeItem)
}
