/*
 * Base activity that lets ARouter inject route parameters into annotated fields after the parent
 * onCreate. In initView it sets a transparent status bar with dark icons and leaves the navigation
 * bar to the system.
 */
package com.midaza.android.middle.app

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.midaza.android.framework.app.activity.BaseActivity

abstract class BaseMiddleActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(requireActivity())
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()
    }
}
