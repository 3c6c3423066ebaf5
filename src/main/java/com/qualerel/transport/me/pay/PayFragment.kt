/*
 * Fragment shell whose binding holder is a PayPage, built from the page owner and the inflater
 * arguments.
 */
package com.qualerel.transport.me.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class PayFragment : BaseAppBindingFragment<PayPage>() {

    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): PayPage {
        return PayPage(asPageOwner(), inflater, container)
    }
}
