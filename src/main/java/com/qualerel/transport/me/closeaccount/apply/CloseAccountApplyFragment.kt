/*
 * Account-closing application fragment that builds a CloseAccountPage holder from asPageOwner(),
 * the inflater and the container when the base binding fragment asks for one.
 */
package com.qualerel.transport.me.closeaccount.apply

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import app.closeaccount.CloseAccountPage

class CloseAccountApplyFragment : BaseAppBindingFragment<CloseAccountPage>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): CloseAccountPage {
        return CloseAccountPage(asPageOwner(), inflater, container)
    }
}
