/*
 * About-us fragment whose binding holder is an AboutUsPage built from asPageOwner() and the
 * inflater and container from the base class.
 */
package com.qualerel.transport.me.about

import android.view.LayoutInflater
import android.view.ViewGroup
import aboutus.AboutUsPage
import com.qualerel.transport.common.app.BaseAppBindingFragment

class AboutUsFragment : BaseAppBindingFragment<AboutUsPage>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): AboutUsPage {
        return AboutUsPage(asPageOwner(), inflater, container)
    }
}
