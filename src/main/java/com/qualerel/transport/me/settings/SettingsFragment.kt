package com.qualerel.transport.me.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import settingsui.SettingsUiHolder

class SettingsFragment : BaseAppBindingFragment<SettingsUiHolder>() {
    /**
     * The UI holder gets this fragment as its page owner, plus the inflater and the container.
     */
    override fun createBindingHolder(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SettingsUiHolder {
        return SettingsUiHolder(
            owner = asPageOwner(),
            inflater = inflater,
            container = container,
        )
    }
}
