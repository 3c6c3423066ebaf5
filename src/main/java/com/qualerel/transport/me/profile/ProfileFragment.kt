/*
 * Builds app.profile.ProfileFragment as this fragment's binding holder. The type is written fully
 * qualified because both classes share the simple name ProfileFragment.
 */
package com.qualerel.transport.me.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class ProfileFragment : BaseAppBindingFragment<app.profile.ProfileFragment>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): app.profile.ProfileFragment =
        app.profile.ProfileFragment(
            owner = asPageOwner(),
            inflater = inflater,
            parent = container,
        )
}
