/*
 * Base activity that lets ARouter inject its autowired fields after the parent onCreate, then
 * records the route path from the concrete subclass's @Route annotation, with orEmpty covering
 * subclasses that have none.
 */
package com.qualerel.transport.common.app

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.midaza.android.middle.app.BaseMiddleActivity
import textextensions.orEmpty

abstract class BaseAppActivity : BaseMiddleActivity() {

    var routePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance().inject(this)
        routePath = javaClass.getAnnotation(Route::class.java)?.path.orEmpty()
    }
}
