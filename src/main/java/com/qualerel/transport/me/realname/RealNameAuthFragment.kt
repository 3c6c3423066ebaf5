/*
 * Builds a RealNameAuthPage as its binding holder, giving it the page owner from asPageOwner, the
 * inflater and the possibly null container.
 */
package com.qualerel.transport.me.realname

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import app.realname.RealNameAuthPage

class RealNameAuthFragment : BaseAppBindingFragment<RealNameAuthPage>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): RealNameAuthPage =
        RealNameAuthPage(
            owner = asPageOwner(),
            inflater = inflater,
            parent = container,
        )
}
