/*
 * Hosts one business fragment and styles the system bars in initView. It builds an ImmersionBar
 * with a transparent status bar and dark icons, hands over the title bar view when enabled, lets
 * subclasses adjust the builder, and only then applies it.
 */
package com.midaza.android.middle.app

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.midaza.android.framework.app.activity.BaseSingleFragmentActivity
import host.ActivityHost

/**
 * @param T 需要显示的业务Fragment
 */
abstract class BaseMiddleSingleFragmentActivity<T : ActivityHost> : BaseSingleFragmentActivity<T>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        super.initView()
        
        val bar = ImmersionBar.with(requireActivity())
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
        
        if (isTitleBarEnabled()) {
            bar.titleBar(titleBar?.root)
        }
        
        // Subclass tweaks must come before init, since init is the call that applies the built
        // settings.
        configureImmersionBar(bar)
        bar.init()
    }

    /**
     * 是否将标题栏设置给沉浸式状态栏
     * @return Boolean
     */
    open fun isTitleBarEnabled(): Boolean {
        return true
    }

    /**
     * 配置沉浸式状态栏
     * @param bar ImmersionBar
     */
    open fun configureImmersionBar(bar: ImmersionBar) {
        // 子类可重写此方法进行额外配置
    }
}
