/*
 * Sets up app-wide services for subclasses. initSdks installs a global RxJava error handler and
 * starts ARouter, initDelayedSdks starts the toast helper, and the low-memory callbacks forward to
 * Glide's memory cache. ErrorHandler unwraps RxJava's wrapper exceptions so the crash reporter
 * receives the underlying error.
 */
package com.midaza.android.middle.app

import androidx.annotation.CallSuper
import crash.CrashReporter
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.midaza.android.framework.app.application.BaseApplication
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import toast.ToastUtils

abstract class BaseMiddleApplication : BaseApplication() {
    @CallSuper
    override fun initSdks() {
        // RxJavaPlugins异常捕获
        RxJavaPlugins.setErrorHandler(ErrorHandler)
        initRouter()
    }
    
    fun initRouter() {
        // As written, isDebug returns false, so ARouter starts without its log and debug modes;
        // these calls only take effect when made before ARouter.init.
        if (isDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(context).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(context).trimMemory(level)
    }

    @CallSuper
    override fun initDelayedSdks() {
        // Toast
        ToastUtils.init(application)
    }

    /**
     * 是否为调试模式
     * @return Boolean
     */
    fun isDebug(): Boolean {
        return false
    }

    /** 异常捕捉.  */
    private object ErrorHandler : Consumer<Throwable> {
        private fun handleError(t: Throwable) {
            // Example: an UndeliverableException wrapping an IOException is reported as the
            // IOException. If the cause is null, the wrapper itself is reported, and any other
            // throwable passes through unchanged.
            val cause = if (t is UndeliverableException
                || t is OnErrorNotImplementedException
            ) {
                // 不需要的崩溃都会被包裹进UndeliverableException 在此进行过滤
                val e: Throwable? = t.cause
                if (null != e) {
                    e
                } else {
                    t
                }
            } else {
                t
            }
            CrashReporter.report(cause)
        }

        override fun accept(t: Throwable) {
            handleError(t)
        }
    }
}
