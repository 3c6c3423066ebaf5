/*
 * Builds the imported CloseAccountStatusFragment view class as this fragment's binding holder. The
 * alias is needed because both classes have the same simple name.
 */
package com.qualerel.transport.me.closeaccount.status

import android.view.LayoutInflater
import android.view.ViewGroup
import app.closeaccount.ui.CloseAccountStatusFragment as MeCloseAccountStatusView
import com.qualerel.transport.common.app.BaseAppBindingFragment

class CloseAccountStatusFragment : BaseAppBindingFragment<MeCloseAccountStatusView>() {
    /**
     * The owner from asPageOwner, the inflater and the possibly null container are passed through
     * by position.
     */
    override fun createBindingHolder(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MeCloseAccountStatusView =
        MeCloseAccountStatusView(asPageOwner(), inflater, container)
}
