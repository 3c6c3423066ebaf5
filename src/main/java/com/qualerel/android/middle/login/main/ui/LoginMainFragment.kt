/*
 * Fragment whose only own logic is building its binding holder: it passes the page owner, the
 * inflater and the possibly null container to LoginMainUiHolder.
 */
package com.qualerel.android.middle.login.main.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class LoginMainFragment : BaseAppBindingFragment<LoginMainUiHolder>() {


    // region Binding Holder
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?)
            : LoginMainUiHolder = LoginMainUiHolder(asPageOwner(), inflater, container)
    // endregion
}
