/*
 * Opens the customer-service sheet with the configured phone under a fixed fragment tag.
 */
package com.qualerel.transport.me.settings

import androidx.fragment.app.FragmentManager
import com.qualerel.transport.common.util.AppUmengUtil

object CustomServicePanelLauncher {
    fun show(fm: FragmentManager) {
        CustomServicePanel.create(AppUmengUtil.customServicePhone)
            .show(fm, "custom_service_panel")
    }
}
