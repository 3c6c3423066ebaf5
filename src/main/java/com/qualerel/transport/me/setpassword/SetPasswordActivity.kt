/*
 * Registers the activity at ARouter path "/password/set", turns off the base class's title through
 * isTitleEnabled, and hosts SetPasswordFragment.
 */
package com.qualerel.transport.me.setpassword

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/password/set")
class SetPasswordActivity : BaseAppSingleFragmentActivity<SetPasswordFragment>() {
    override fun isTitleEnabled(): Boolean = false

    override fun getFragmentClass(): Class<out SetPasswordFragment> = SetPasswordFragment::class.java
}
