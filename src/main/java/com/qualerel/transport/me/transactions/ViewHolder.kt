/*
 * Binds one charge record into a list row, showing its title, yen amount, time and status text.
 */
package com.qualerel.transport.me.transactions

import android.view.ViewGroup
import app.ext.layoutInflater
import app.util.BigDecimalUtil
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.transport.me.databinding.TcTransactionsCommonItemBinding
import com.qualerel.transport.me.transactions.TransactionsModel.Item
import textextensions.orEmpty
import textextensions.orZero

class ViewHolder(
    owner: AppPageOwner,
    parent: ViewGroup?,
) : RViewBindingHolder<TcTransactionsCommonItemBinding, Item>(
    owner, TcTransactionsCommonItemBinding.inflate(owner.layoutInflater, parent, false)
) {
    override fun onBindModel(model: Item, position: Int, offsetTotal: Int, dirty: MutableList<Any>?) {
        val r = model.item
        // The amount passes through orZero before formatting, and the formatted text gets a yen
        // sign prefix below.
        val amount = r.chargeAmount.orZero()
        val amountString = BigDecimalUtil.formatIntTrimmed(amount)
        mBinding.titleView.text = r.chargeTitle
        mBinding.amountView.text = "¥$amountString"
        // Only the time goes through orEmpty, while the title and status are assigned as they
        // come.
        mBinding.timeView.text = r.chargeTime.orEmpty()
        mBinding.statusView.text = r.statusDesc
    }
}
