package com.qualerel.transport.me.transactions

import com.alibaba.android.arouter.facade.annotation.Route
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

/**
 * 交易记录页。
 */
@Route(path = "/transactions/main")
class TransactionsActivity : BaseAppSingleFragmentActivity<BaseFragment>() {
    override fun getFragmentClass(): Class<out BaseFragment> = TransactionsFragment::class.java
}
