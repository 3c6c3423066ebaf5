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
     * Throws RuntimeException when this activity does not implement MainActivityContract; otherwise
     * picks the splash or main page via shouldShowSplash().
     */
    override fun getFragmentClass(): Class<out BaseFragment> {
        if (this !is MainActivityContract) {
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
        return isFirstLaunch() || PandaAdManager.isPandaSdkEnabled()
    }

    /**
     * Shows the page getFragmentClass() picks: the splash page on a first launch or with ads on,
     * else the main page.
     */
    override fun initFragment() {
        switchFragment(getFragmentClass())
    }

    /**
     * The splash page is done: the main page takes its place.
     */
    override fun onFinish() {
        switchFragment(MainFragment::class.java)
    }
}
