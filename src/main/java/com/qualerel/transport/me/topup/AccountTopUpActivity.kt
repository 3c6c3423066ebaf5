package com.qualerel.transport.me.topup

import com.alibaba.android.arouter.facade.annotation.Route
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

/**
 * 账户充值页。
 */
@Route(path = "/top_up/account")
class AccountTopUpActivity : BaseAppSingleFragmentActivity<BaseFragment>() {
    override fun getFragmentClass(): Class<out BaseFragment> = AccountTopUpFragment::class.java
}
