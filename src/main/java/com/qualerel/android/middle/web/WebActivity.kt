/*
 * Registers a single-fragment activity at route /web/main that hosts WebFragment with its title
 * bar turned off.
 */
package com.qualerel.android.middle.web

import com.alibaba.android.arouter.facade.annotation.Route
import com.midaza.android.middle.app.BaseMiddleSingleFragmentActivity

@Route(path = "/web/main")
class WebActivity : BaseMiddleSingleFragmentActivity<WebFragment>() {

    override fun isTitleEnabled(): Boolean {
        return false
    }

    override fun getFragmentClass(): Class<out WebFragment> {
        return WebFragment::class.java
    }
}
