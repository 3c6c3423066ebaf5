/*
 * Hosts PayFragment as the single fragment of an activity reached through the /nfc/pay route, and
 * shows no toolbar.
 */
package com.qualerel.transport.me.pay

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/nfc/pay")
class PayActivity : BaseAppSingleFragmentActivity<PayFragment>() {

    override fun getFragmentClass(): Class<out PayFragment> {
        return PayFragment::class.java
    }

    override fun useToolbar(): Boolean {
        return false
    }
}
