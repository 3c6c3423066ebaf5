/*
 * Registers the activity at ARouter path "/settings/main" and names SettingsFragment as the single
 * fragment it hosts.
 */
package com.qualerel.transport.me.settings

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/settings/main")
class SettingsActivity : BaseAppSingleFragmentActivity<SettingsFragment>() {
    override fun getFragmentClass(): Class<out SettingsFragment> = SettingsFragment::class.java
}
