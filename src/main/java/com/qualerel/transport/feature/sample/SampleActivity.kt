/*
 * Single-fragment activity whose only page is SampleFragment; it turns the toolbar off, and the
 * route annotation registers it with ARouter under the given path string.
 */
package com.qualerel.transport.feature.sample

import com.alibaba.android.arouter.facade.annotation.Route
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "todo by xyz")
class SampleActivity : BaseAppSingleFragmentActivity<BaseFragment>() {
    override fun useToolbar(): Boolean {
        return false
    }

    override fun getFragmentClass(): Class<out BaseFragment> {
        return SampleFragment::class.java
    }
}
