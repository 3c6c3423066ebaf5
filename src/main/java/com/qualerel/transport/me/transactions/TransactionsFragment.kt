package com.qualerel.transport.me.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class TransactionsFragment : BaseAppBindingFragment<TransactionsUiHolder>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): TransactionsUiHolder {
        return TransactionsUiHolder(asPageOwner(), inflater, container)
    }
}
