package com.qualerel.transport.feature.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity
import com.qualerel.transport.common.util.PandaAdManager
import com.qualerel.transport.feature.splash.SplashFragment
import mainpage.MainActivityContract
import app.prefs.ClientConfig

@Route(path = "/app/main")
class MainActivity : BaseAppSingleFragmentActivity<BaseFragment>(), MainActivityContract {
    /**
     * Throws RuntimeException when hostActivity does not implement MainActivityContract; otherwise
     * picks the splash or main page via shouldShowSplash().
     */
    override fun getFragmentClass(): Class<out BaseFragment> {
        if (hostActivity !is MainActivityContract) {
            throw RuntimeException("Not implement IMainActivity")
        }
        return if (shouldShowSplash()) {
            SplashFragment::class.java
        } else {
            MainFragment::class.java
        }
    }

    override fun configureImmersionBar(bar: ImmersionBar) {
        super.configureImmersionBar(bar)
        bar.statusBarDarkFont(false)
    }

    override fun useToolbar(): Boolean {
        return false
    }


    /**
     * Any stored policyVersion other than "1", null included, counts as a first launch.
     */
    fun isFirstLaunch(): Boolean {
        return ClientConfig.instance.getPolicyVersion() != "1"
    }

    fun shouldShowSplash(): Boolean {
        return isFirstLaunch() || PandaAdManager.isPandaSdkEnabled
    }

    /**
     * Always switches to MainFragment, whatever shouldShowSplash() returns.
     */
    override fun initFragment() {
        switchFragment(MainFragment::class.java)
    }
}
