/*
 * Builds a RefundView as its binding holder from the page owner, inflater and container.
 * RefundActivity names this class as its fragment.
 */
package com.qualerel.transport.me.refund

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import refundui.RefundView

class RefundFragment : BaseAppBindingFragment<RefundView>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): RefundView {
        return RefundView(asPageOwner(), inflater, container)
    }

}
