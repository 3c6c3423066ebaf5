/*
 * Binds one travel-history record into a list row: the amount, title, ride time, deduction time,
 * and a paid or unpaid label.
 */
package com.qualerel.transport.me.travelhistory

import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.entity.TravelHistoryEntity.HistoryItem
import com.qualerel.transport.me.databinding.TcTravelHistoryCommonItemBinding
import com.qualerel.transport.me.travelhistory.TravelHistoryPage.Item
import app.ext.layoutInflater
import textextensions.orZero
import textextensions.selectIfTrue
import app.util.BigDecimalUtil

class ViewHolder(
    owner: AppPageOwner,
    parent: ViewGroup?,
) : RViewBindingHolder<TcTravelHistoryCommonItemBinding, Item>(
    owner, TcTravelHistoryCommonItemBinding.inflate(
        owner.layoutInflater, parent, false
    )
) {

    override fun onBindModel(
        model: Item,
        position: Int,
        offsetTotal: Int,
        payloads: MutableList<Any>?,
    ) {
        val entity: HistoryItem = model.item
        // payMoney passes through orZero before BigDecimalUtil.formatIntTrimmed, and the result is
        // shown with a yuan sign prefix.
        val payMoneyText = BigDecimalUtil.formatIntTrimmed(entity.payMoney.orZero())
        mBinding.textView1.text = "¥$payMoneyText"
        mBinding.textView4.text = entity.title
        mBinding.textView5.text = "乘车时间：${model.item.createTime}"
        mBinding.textView3.text = "扣款时间：${model.item.payTime}"
        // Only a payStatus of 2 counts as paid. Any other value gives the unpaid label and leaves
        // textView2 unselected.
        val isPaid: Boolean = entity.payStatus == 2
        mBinding.textView2.text =
            isPaid.selectIfTrue("已扣款", "未扣款")
        // The selected state follows isPaid, so state-based styling on textView2 can tell paid
        // from unpaid.
        mBinding.textView2.isSelected = isPaid
    }
}
