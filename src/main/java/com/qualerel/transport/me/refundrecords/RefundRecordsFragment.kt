/*
 * Supplies the refund records screen: createBindingHolder passes the inflater, the nullable parent
 * container and this fragment's page owner into a new RefundRecordsUiHolder.
 */
package com.qualerel.transport.me.refundrecords

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class RefundRecordsFragment : BaseAppBindingFragment<RefundRecordsUiHolder>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): RefundRecordsUiHolder {
        return RefundRecordsUiHolder(
            owner = asPageOwner(),
            inflater = inflater,
            container = container,
        )
    }
}
