/*
 * Holds one top-up goods item and its card number, plus mutable selection and payment state.
 */
package app.topup

import com.qualerel.android.middle.feed.entity.GoodsEntity

class TopUpInfo(val goods: GoodsEntity.GoodsItem?, val cardNo: String?) {
    var selected = false
    var selectedIndex: Int? = null
    var payChannel: String? = null
    var enabled = true
    var amount: Int? = null
}
