package com.qualerel.transport.me.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import mainui.MeMainView

class MeFragment : BaseAppBindingFragment<MeMainView>() {
    /**
     * Opts this page into page reporting; the other fragments here keep the base class default.
     */
    override fun shouldReportPage(): Boolean = true

    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): MeMainView =
        MeMainView(
            routerPage = asPageOwner(),
            inflater = inflater,
            rootContainer = container,
        )
}
