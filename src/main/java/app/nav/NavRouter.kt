package app.nav

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import crash.CrashReporter
import lifecycle.ActivityTracker
import textextensions.orEmpty
import viewutil.ActivityUtils
import app.preference.AppContextHolder

object NavRouter {
    fun buildPostcard(schemeUri: Uri?): Postcard = ARouter.getInstance().build(schemeUri)

    /**
     * A null scheme is turned into an empty string before building, so ARouter never receives null
     * here.
     */
    fun buildPostcardFromScheme(schemeUri: String?): Postcard = ARouter.getInstance().build(schemeUri.orEmpty())


    /**
     * Neither callback overrides anything, so both behave exactly as BaseNavCallback.
     */
    class DefaultNavCallback : BaseNavCallback

    class SilentNavCallback : BaseNavCallback

    fun navigateUri(context: Context?, schemeUri: Uri?) {
        navigateUriWithCallback(context, schemeUri, DefaultNavCallback())
    }

    /**
     * Any failure, including an unmatched or malformed route, is reported to CrashReporter instead
     * of propagating to the caller.
     */
    fun navigateUriWithCallback(context: Context?, schemeUri: Uri?, callback: BaseNavCallback) {
        try {
            val actualContext = resolveContext(context)
            buildPostcard(schemeUri).navigation(actualContext, callback)
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }

    /**
     * The inner call already catches and reports, so this outer catch only covers constructing the
     * callback.
     */
    fun navigateScheme(context: Context?, schemeUri: String?) {
        try {
            navigateSchemeWithCallback(context, schemeUri, SilentNavCallback())
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }

    fun navigateSchemeWithCallback(context: Context?, schemeUri: String?, callback: BaseNavCallback) {
        try {
            val actualContext = resolveContext(context)
            buildPostcardFromScheme(schemeUri).navigation(actualContext, callback)
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }

    /**
     * currentActivity() may be null; resolveContext then falls back to the application context.
     */
    fun navigateUriToCurrent(schemeUri: Uri?) {
        navigateUri(ActivityTracker.getInstance().topActivity, schemeUri)
    }

    fun navigateSchemeToCurrent(schemeUri: String?) {
        navigateScheme(ActivityTracker.getInstance().topActivity, schemeUri.orEmpty())
    }

    // Prefers the given context's activity, then the current activity, then the given context, then the application context.
    fun resolveContext(context: Context?): Context = (ActivityUtils.findActivity(context) ?: ActivityTracker.getInstance().topActivity ?: context ?: AppContextHolder.getContext())
}
