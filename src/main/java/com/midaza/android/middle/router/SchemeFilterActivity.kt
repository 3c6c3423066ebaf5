/*
 * Opens a deep-link URI from the launching intent through ARouter, reports any error thrown, and
 * then closes itself.
 */
package com.midaza.android.middle.router

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import crash.CrashReporter

class SchemeFilterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            ARouter.getInstance()
                .build(intent.data)
                .navigation(this)
        } catch (e: Throwable) {
            CrashReporter.report(e)
        } finally {
            // finally runs after both success and failure, so this activity never stays on screen.
            finish()
        }
    }
}
