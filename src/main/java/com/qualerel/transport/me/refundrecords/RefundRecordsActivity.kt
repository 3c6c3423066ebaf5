/*
 * Registers a single-fragment activity under the ARouter path "/refund/records" that hosts
 * RefundRecordsFragment for the refund records page.
 */
package com.qualerel.transport.me.refundrecords

import com.alibaba.android.arouter.facade.annotation.Route
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity

@Route(path = "/refund/records")
class RefundRecordsActivity : BaseAppSingleFragmentActivity<RefundRecordsFragment>() {
    override fun getFragmentClass(): Class<out RefundRecordsFragment> = RefundRecordsFragment::class.java
}
