/*
 * Base fragment that lets ARouter inject route parameters into its fields right after the parent
 * onCreate.
 */
package com.midaza.android.middle.app

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.midaza.android.framework.app.fragment.BaseFragment

abstract class BaseMiddleFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }
}
