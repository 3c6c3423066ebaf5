package com.qualerel.transport

import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The manifest's Application runs its start-up: error handler, router and the delayed SDKs.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationRunsItsStartUp() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance)
        assertNotNull(RxJavaPlugins.getErrorHandler())
        // ARouter throws InitException here unless App started it.
        assertNotNull(ARouter.getInstance().build("/web/main"))
    }
}
