package com.qualerel.transport

import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.qualerel.transport.feature.main.MainActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The manifest's Application runs its start-up (error handler, router, the delayed SDKs) and the launcher opens.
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

        // The launcher activity, started as the launcher does, comes to the front.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertSame(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    }
}
