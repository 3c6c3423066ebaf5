/*
 * Pairs a goods entry with a mutable selected flag that equals ignores.
 */
package app.topup

import com.qualerel.android.middle.feed.entity.GoodsEntity

data class GoodsItem(
    val goods: GoodsEntity.GoodsItem
) {
    var selected = false
}
