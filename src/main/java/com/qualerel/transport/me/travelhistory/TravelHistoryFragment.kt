package com.qualerel.transport.me.travelhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class TravelHistoryFragment : BaseAppBindingFragment<TravelHistoryUiHolder>() {
    /**
     * Builds the page holder with this fragment as page owner and the given parent container.
     */
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): TravelHistoryUiHolder =
        TravelHistoryUiHolder(asPageOwner(), inflater, container)
}
