/*
 * Routed at /account/apply_close, this activity keeps the base title and toolbar defaults and only
 * supplies CloseAccountApplyFragment as its page.
 */
package com.qualerel.transport.me.closeaccount.apply

import com.alibaba.android.arouter.facade.annotation.Route
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/account/apply_close")
class CloseAccountApplyActivity : BaseAppSingleFragmentActivity<BaseFragment>() {

    override fun getFragmentClass(): Class<out BaseFragment> {
        return CloseAccountApplyFragment::class.java
    }

}
