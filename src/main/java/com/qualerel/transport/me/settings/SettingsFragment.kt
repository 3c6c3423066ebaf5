/*
 * Supplies the settings screen through createBindingHolder; the holder type
 * app.settings.SettingsFragment is fully qualified because its simple name clashes with this
 * class.
 */
package com.qualerel.transport.me.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment

class SettingsFragment : BaseAppBindingFragment<app.settings.SettingsFragment>() {
    override fun createBindingHolder(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): app.settings.SettingsFragment {
        return app.settings.SettingsFragment(
            owner = asPageOwner(),
            inflater = inflater,
            container = container,
        )
    }
}
