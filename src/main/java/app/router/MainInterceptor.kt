/*
 * ARouter interceptor with priority 10 that passes every route on, adding clear-top and single-top
 * flags when the path is exactly "/app/main".
 */
package app.router

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import textextensions.orEmpty

/**
 * 转向主页时清除其上的页面
 */
@Interceptor(name = "Main interceptor", priority = 10)
class MainInterceptor : IInterceptor {

    override fun init(context: Context) = Unit

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (postcard.path.orEmpty() == "/app/main") {
            // With these flags an existing main activity is brought forward, the activities above
            // it are closed, and it is reused instead of being created again.
            postcard.withFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }
        callback.onContinue(postcard)
    }
}
