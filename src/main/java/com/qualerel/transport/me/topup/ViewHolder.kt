/*
 * Binds one top-up option row. It shows the goods amount and selling price, both formatted by
 * BigDecimalUtil, and mirrors the model's selected flag on the item view.
 */
package com.qualerel.transport.me.topup

import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.transport.me.databinding.TcTopupListItemBinding
import app.ext.layoutInflater
import app.util.BigDecimalUtil
import textextensions.orZero
import app.topup.TopUpInfo

class ViewHolder(owner: AppPageOwner, parent: ViewGroup?)
    : RViewBindingHolder<TcTopupListItemBinding, TopUpInfo>(
    owner, TcTopupListItemBinding.inflate(owner.layoutInflater, parent, false)) {

    override fun onBindModel(model: TopUpInfo, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        // A null goods or amount is formatted as zero instead of failing.
        val amount = BigDecimalUtil.formatIntTrimmed(model.goods?.amount.orZero())
        val price = BigDecimalUtil.formatIntTrimmed(model.goods?.price.orZero())
        // Set on every bind so a recycled view does not keep another row's selection.
        itemView.isSelected = model.selected
        mBinding.b.text = "${amount}元"
        mBinding.c.text = "售价${price}元"
    }
}
