/*
 * Balance screen activity that inflates its own activity_balance layout, hosts BalanceFragment,
 * and pairs light status-bar icons with a white title bar.
 */
package com.qualerel.transport.me.balance

import android.graphics.Color
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.midaza.android.framework.app.fragment.BaseFragment
import com.qualerel.transport.common.app.BaseAppSingleFragmentActivity
import com.qualerel.transport.me.R
import titlebar.TitleBar

@Route(path = "/balance/main")
class BalanceActivity : BaseAppSingleFragmentActivity<BaseFragment>() {
    /**
     * Once the base class has attached the title bar, this tints the left icon and the title white
     * to match the light status bar.
     */
    override fun onTitleBarAttached(titleBar: TitleBar) {
        super.onTitleBarAttached(titleBar)
        titleBar.leftChildImageView.setColorFilter(Color.WHITE)
        titleBar.tvTitle.setTextColor(Color.WHITE)
    }

    /**
     * Calls no super, so this override applies only the light status-bar font setting.
     */
    override fun configureImmersionBar(bar: ImmersionBar) {
        bar.statusBarDarkFont(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_balance
    }

    override fun getFragmentClass(): Class<out BaseFragment> {
        return BalanceFragment::class.java
    }
}
