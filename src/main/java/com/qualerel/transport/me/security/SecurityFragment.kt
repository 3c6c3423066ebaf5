/*
 * Supplies the security screen: createBindingHolder passes the inflater, the nullable parent
 * container and this fragment's page owner into a new SecurityUiHolder.
 */
package com.qualerel.transport.me.security

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import securityui.SecurityUiHolder

class SecurityFragment : BaseAppBindingFragment<SecurityUiHolder>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): SecurityUiHolder {
        return SecurityUiHolder(
            owner = asPageOwner(),
            inflater = inflater,
            container = container,
        )
    }
}
