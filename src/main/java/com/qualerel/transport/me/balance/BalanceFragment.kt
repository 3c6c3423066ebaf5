/*
 * Uses the app.balance page class as the binding holder, imported as BalancePage because it shares
 * this fragment's simple name.
 */
package com.qualerel.transport.me.balance

import android.view.LayoutInflater
import android.view.ViewGroup
import app.balance.BalanceFragment as BalancePage
import com.qualerel.transport.common.app.BaseAppBindingFragment

class BalanceFragment : BaseAppBindingFragment<BalancePage>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): BalancePage {
        return BalancePage(asPageOwner(), inflater, container)
    }
}
