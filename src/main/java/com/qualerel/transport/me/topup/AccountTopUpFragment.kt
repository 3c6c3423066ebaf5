package com.qualerel.transport.me.topup

import android.view.LayoutInflater
import android.view.ViewGroup
import app.topup.AccountTopUpPage
import com.qualerel.transport.common.app.BaseAppBindingFragment

class AccountTopUpFragment : BaseAppBindingFragment<AccountTopUpPage>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): AccountTopUpPage {
        return AccountTopUpPage(asPageOwner(), inflater, container)
    }
}
