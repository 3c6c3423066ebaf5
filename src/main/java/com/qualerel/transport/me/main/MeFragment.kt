/*
 * Hosts MeFragment2 as its binding holder, built from the page owner, inflater and container.
 */
package com.qualerel.transport.me.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import menu.MeFragment2

class MeFragment : BaseAppBindingFragment<MeFragment2>() {
    /**
     * Returning true turns on the base class's page reporting for this fragment.
     */
    override fun shouldReportPage(): Boolean = true

    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): MeFragment2 =
        MeFragment2(
            owner = asPageOwner(),
            inflater = inflater,
            parent = container,
        )
}
