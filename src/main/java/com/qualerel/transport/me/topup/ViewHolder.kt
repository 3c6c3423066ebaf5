package com.qualerel.transport.me.topup

import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.transport.me.databinding.TcTopupListItemBinding
import app.ext.layoutInflater
import textextensions.orZero
import app.topup.TopUpInfo
import util.formatIntTrimmed

class ViewHolder(owner: AppPageOwner, parent: ViewGroup?)
    : RViewBindingHolder<TcTopupListItemBinding, TopUpInfo>(
    owner = owner,
    binding = TcTopupListItemBinding.inflate(owner.layoutInflater, parent, false)) {

    override fun onBindModel(model: TopUpInfo, position: Int, offsetTotal: Int, payloads: MutableList<Any>?) {
        // A missing goods entry or value falls back to zero, so the item shows 0元.
        val amount = model.goods?.amountValue.orZero().formatIntTrimmed()
        val price = model.goods?.priceValue.orZero().formatIntTrimmed()
        // Selection comes from the model, so a recycled holder shows the right highlight.
        itemView.isSelected = model.isSelected
        binding.b.text = "$amount元"
        binding.c.text = "售价$price元"
    }
}
