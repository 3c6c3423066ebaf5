/*
 * Maps the real-name authentication router path to a single-fragment activity whose only page is
 * RealNameAuthFragment.
 */
package com.qualerel.transport.me.realname

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/real_name/auth")
class RealNameAuthActivity : BaseAppSingleFragmentActivity<RealNameAuthFragment>() {
    override fun getFragmentClass(): Class<out RealNameAuthFragment> = RealNameAuthFragment::class.java
}
