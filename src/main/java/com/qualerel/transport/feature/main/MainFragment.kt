/*
 * Builds the main page's MainUiHolder from this fragment itself and the inflater and container the
 * base class passes in.
 */
package com.qualerel.transport.feature.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class MainFragment : BaseAppBindingFragment<MainUiHolder>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): MainUiHolder {
        return MainUiHolder(this, inflater, container)
    }
}
