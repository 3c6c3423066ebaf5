/*
 * Registers the activity at ARouter path "/security/main" and names SecurityFragment as the single
 * fragment it hosts.
 */
package com.qualerel.transport.me.security

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/security/main")
class SecurityActivity : BaseAppSingleFragmentActivity<SecurityFragment>() {
    override fun getFragmentClass(): Class<out SecurityFragment> = SecurityFragment::class.java
}
