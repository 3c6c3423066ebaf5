/*
 * Opens an in-app web page for a URL by routing to "/web/main" with a web_url extra. The context
 * is resolved through NavRouter, NEW_TASK is added when that context is not an Activity, and any
 * Throwable during building or navigation goes to CrashReporter instead of reaching the caller.
 */
package app.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import crash.CrashReporter
import app.nav.BaseNavCallback
import app.nav.NavRouter

object WebNavigator {

    class WebNavigateCallback : BaseNavCallback {
    }

    fun openWebPage(context: Context?, url: String) {
        try {
            // 确保在有效的上下文中导航
            val navContext = NavRouter.resolveContext(context)

            // 处理内部Web导航
            val postcard = NavRouter.buildPostcardFromScheme("/web/main")
                    .withString("web_url", url)

            if (navContext !is Activity) {
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            postcard.navigation(navContext, WebNavigateCallback())
        } catch (t: Throwable) {
            CrashReporter.report(t)
        }
    }
}
