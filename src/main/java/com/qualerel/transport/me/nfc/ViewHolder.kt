/*
 * Row holder that inflates the NFC item layout and writes one charge record's title, formatted
 * amount, card number, time and status text into its bound views.
 */
package com.qualerel.transport.me.nfc

import android.view.ViewGroup
import app.util.BigDecimalUtil
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.entity.ChargeListEntity
import com.qualerel.transport.me.databinding.TcTransactionsNfcItemBinding
import app.ext.layoutInflater
import textextensions.orZero

class ViewHolder(owner: AppPageOwner, parent: ViewGroup?) :
  RViewBindingHolder<TcTransactionsNfcItemBinding, NfcTransactionsModel.Item>(
    owner, TcTransactionsNfcItemBinding.inflate(owner.layoutInflater, parent, false)
  ) {
  override fun onBindModel(
    model: NfcTransactionsModel.Item,
    position: Int,
    offsetTotal: Int,
    payloads: MutableList<Any>?
  ) {
    val chargeItem: ChargeListEntity.ChargeItem = model.item
    // A missing amount passes through orZero before formatting.
    val amountFormat: String =
      BigDecimalUtil.formatIntTrimmed(chargeItem.chargeAmount.orZero())

    // Title, time and status are shown exactly as received, without formatting.
    mBinding.f.text = chargeItem.chargeTitle
    // The formatted amount gets a yuan sign in front; the card number gets a fixed label prefix.
    mBinding.c.text = "¥$amountFormat"
    mBinding.b.text = "卡号：" + chargeItem.cardNo
    mBinding.e.text = chargeItem.chargeTime
    mBinding.d.text = chargeItem.statusDesc
  }
}
