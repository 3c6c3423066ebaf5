/*
 * Single-fragment activity reached by route /about_us/main that always shows AboutUsFragment, with
 * the fragment type narrowed to that class.
 */
package com.qualerel.transport.me.about

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/about_us/main")
class AboutUsActivity : BaseAppSingleFragmentActivity<AboutUsFragment>() {
    override fun getFragmentClass(): Class<out AboutUsFragment> {
        return AboutUsFragment::class.java
    }
}
