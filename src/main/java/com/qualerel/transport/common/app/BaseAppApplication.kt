/*
 * Base application that starts SDKs in a fixed order when initDelayedSdks runs: context holder,
 * patching, crash reporting, then Umeng.
 */
package com.qualerel.transport.common.app

import android.content.Context
import androidx.collection.ArrayMap
import app.bootstrap.PatchInitializer
import app.bootstrap.ReportInitializer
import app.preference.AppContextHolder
import com.midaza.android.middle.app.BaseMiddleApplication
import com.qualerel.transport.common.util.AppUmengUtil

abstract class BaseAppApplication : BaseMiddleApplication() {

    override fun initDelayedSdks() {
        super.initDelayedSdks()
        initCoreSdk()
        PatchInitializer.initPatchIfEnabled(application)
        initPlatformSdk(context)
        initUmeng()
    }

    /**
     * Overridable; an override that does not call super drops the crash reporting started here
     * with an empty option map.
     */
    open fun initPlatformSdk(context: Context) {
        ReportInitializer.startCrashReporting(context, ArrayMap())
    }

    fun initCoreSdk() = AppContextHolder.initialize(context)

    fun initUmeng() = AppUmengUtil.startUmeng(context)
}
