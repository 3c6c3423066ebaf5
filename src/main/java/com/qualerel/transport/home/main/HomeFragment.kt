/*
 * Home page fragment that builds its HomeFragment2 holder from asPageOwner(), the inflater and the
 * container, and turns page reporting on.
 */
package com.qualerel.transport.home.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.qualerel.transport.common.app.BaseAppBindingFragment
import homepage.HomeFragment2

class HomeFragment : BaseAppBindingFragment<HomeFragment2>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): HomeFragment2 {
        return HomeFragment2(asPageOwner(), inflater, container)
    }

    /**
     * Returns true so this page opts in, and umengPageName below gives it the fixed name
     * cardbus_homepage_show.
     */
    override fun shouldReportPage(): Boolean {
        return true
    }

    override val umengPageName: String
        get() {
            return "cardbus_homepage_show"
        }

}
