/*
 * Supplies SampleFragment's binding holder, a SplashFragment2 built from asPageOwner() and the
 * inflater and container that the base binding fragment hands over.
 */
package com.qualerel.transport.feature.sample

import android.view.LayoutInflater
import android.view.ViewGroup
import app.splash.SplashFragment2
import com.qualerel.transport.common.app.BaseAppBindingFragment

class SampleFragment : BaseAppBindingFragment<SplashFragment2>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): SplashFragment2 {
        return SplashFragment2(asPageOwner(), inflater, container)
    }
}
