package com.qualerel.transport.me.daltetec

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

/**
 * Opened through this router path and shows DalteTecFragment as its only page.
 */
@Route(path = "/cloud_card/main")
class DalteTecActivity : BaseAppSingleFragmentActivity<DalteTecFragment>() {
    override fun getFragmentClass(): Class<out DalteTecFragment> = DalteTecFragment::class.java
}
