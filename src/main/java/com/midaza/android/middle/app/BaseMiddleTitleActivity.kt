/*
 * Title activity base that injects ARouter parameters after onCreate. In initView it sets a
 * transparent status bar with dark icons and registers the title bar's root view with ImmersionBar
 * when isTitleBarEnabled allows. Subclasses can then adjust the builder in configureImmersionBar
 * before init applies it.
 */
package com.midaza.android.middle.app

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.midaza.android.framework.app.activity.BaseTitleActivity

open class BaseMiddleTitleActivity : BaseTitleActivity() {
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
        configureImmersionBar(bar)
        bar.init()
    }

    /**
     * 是否将标题栏设置给沉浸式状态栏
     * @return Boolean
     */
    open fun isTitleBarEnabled(): Boolean {
        // Defaults to true; override to return false when the title bar root should not be handed
        // to ImmersionBar.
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
