/*
 * Splash page that MainActivity can show first; the base binding fragment gets its SplashPage
 * holder, built from asPageOwner(), the inflater and the container.
 */
package com.qualerel.transport.feature.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import app.splash2.SplashPage
import com.qualerel.transport.common.app.BaseAppBindingFragment

class SplashFragment : BaseAppBindingFragment<SplashPage>() {
    override fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): SplashPage {
        return SplashPage(asPageOwner(), inflater, container)
    }
}
