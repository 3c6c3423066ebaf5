/*
 * Supplies the set-password screen: createBindingHolder passes the inflater, the nullable parent
 * container and this fragment's page owner into a new SetPasswordUiHolder instance.
 */
package com.qualerel.transport.me.setpassword

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import setpasswordui.SetPasswordUiHolder

class SetPasswordFragment : BaseAppBindingFragment<SetPasswordUiHolder>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): SetPasswordUiHolder {
        return SetPasswordUiHolder(
            owner = asPageOwner(),
            inflater = inflater,
            container = container,
        )
    }
}
