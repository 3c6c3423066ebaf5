/*
 * Reports each outgoing request URL to the crash reporter, tagged with the app tag, then copies
 * the shared common headers onto a rebuilt request before passing it on.
 */
package app.header2

import crash.CrashReporter
import okhttp3.Interceptor
import okhttp3.Response
import textextensions.orEmpty
import viewutil.AppConfig
import app.preference.AppContextHolder

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        AppContextHolder.getContext().let {
            CrashReporter.reportEvent(
                it,
                "okhttp",
                AppConfig.getTag() + ":" + request.url.toString().orEmpty(),
            )
        }

        // addHeader appends, so a header the request already carries under the same name stays
        // alongside the shared one.
        CommonHeaders.instance.getHeaders().forEach {
            builder.addHeader(it.key, it.value.orEmpty())
        }
        return chain.proceed(builder.build())
    }
}
