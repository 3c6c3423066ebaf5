/*
 * Builds the aliased DalteTecFragment view as this fragment's binding holder, passing the page
 * owner, inflater and container as named arguments.
 */
package com.qualerel.transport.me.daltetec

import android.view.LayoutInflater
import android.view.ViewGroup
import daltetec.DalteTecFragment as MeDalteTecView
import com.qualerel.transport.common.app.BaseAppBindingFragment

class DalteTecFragment : BaseAppBindingFragment<MeDalteTecView>() {
    /**
     * A null container is passed through unchanged as rootContainer.
     */
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): MeDalteTecView =
        MeDalteTecView(
            routerPage = asPageOwner(),
            inflater = inflater,
            rootContainer = container,
        )
}
