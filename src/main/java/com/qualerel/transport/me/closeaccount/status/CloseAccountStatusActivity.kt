/*
 * Registers the router path for the account-closing status screen and gives the single-fragment
 * base activity CloseAccountStatusFragment as the page to show.
 */
package com.qualerel.transport.me.closeaccount.status

import com.alibaba.android.arouter.facade.annotation.Route
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

/**
 * 注销账户状态页。
 */
@Route(path = "/account/close_status")
class CloseAccountStatusActivity : BaseAppSingleFragmentActivity<BaseFragment>() {
    override fun getFragmentClass(): Class<out BaseFragment> = CloseAccountStatusFragment::class.java
}
