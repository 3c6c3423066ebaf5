/*
 * Base binding fragment that asks ARouter to inject route parameters once the parent onCreate has
 * run. It gives onBindingCreated an empty body, so subclasses override it only when they need to
 * act after the binding is created.
 */
package com.midaza.android.middle.app

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.midaza.android.framework.app.viewbinding.BaseBindingFragment
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import binding.BaseFragment2

abstract class BaseMiddleBindingFragment<VBH : BaseFragment2<out ViewBinding, out BaseViewModel>> :
    BaseBindingFragment<VBH>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance().inject(this)
    }

    /**
     * 当视图创建完成后
     * @param holder VBH
     * @param savedInstanceState Bundle?
     */
    override fun onBindingCreated(holder: VBH, savedInstanceState: Bundle?) {
    }
}
