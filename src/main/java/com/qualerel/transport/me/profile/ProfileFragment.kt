package com.qualerel.transport.me.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import profileui.MeProfileView

class ProfileFragment : BaseAppBindingFragment<MeProfileView>() {
    /**
     * Builds the view holder with this fragment as page owner and the given parent container.
     */
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): MeProfileView =
        MeProfileView(
            routerPage = asPageOwner(),
            inflater = inflater,
            rootContainer = container,
        )
}
