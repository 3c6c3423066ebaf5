/*
 * ARouter interceptor with priority 8 that stops navigation for a logged-out user and sends them
 * to the login page instead. A route is stopped only if the user is logged out, the postcard
 * extras do not set key_no_interceptor, and the path is not on the built-in open list. The
 * redirect carries the original path and extras so the login page can continue to them.
 */
package app.router

import account.AccountManager
import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import textextensions.isNotNullOrEmpty
import textextensions.orEmpty

/**
 * 拦截未登录的情况下跳转
 */
@Interceptor(priority = 8, name = "Login interceptor")
class LoginInterceptor : IInterceptor {

    override fun init(context: Context) = Unit

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (needsLogin(postcard)) {
            // Interrupting ends the original navigation with this exception before the login route
            // is started.
            callback.onInterrupt(RuntimeException("Need login first"))
            redirectAfterInterrupt(postcard, "/login/main")
        } else {
            callback.onContinue(postcard)
        }
    }

    fun needsLogin(postcard: Postcard): Boolean {
        val loggedIn = AccountManager.instance.isLoggedIn

        // 如果用户已登录, 就没有必要再转向登录页面
        if (loggedIn) return false

        val extras = postcard.extras
        // A caller can set this extra to let a single navigation through while logged out.
        val noNeedLogin = extras.getBoolean("key_no_interceptor", false)

        // 用户未登录，
        // 跳转页面中标记无需登录，
        // 检测下一步操作的路径是否需要登录&登陆&登出
        val needsLogin = !noNeedLogin && when (postcard.path.orEmpty()) {
            "/captcha/send" -> false
            "/captcha/check" -> false
            "/app/main" -> false
            "/about_us/main" -> false
            "/web/main" -> false
            "/settings/main" -> false
            "/login/main" -> false
            "/password/set" -> false
            "/miniapp/wx" -> false
            else -> true
        }

        return needsLogin
    }

    fun redirectAfterInterrupt(postcard: Postcard, pathAfterInterrupt: String) {
        Log.e("onInterrupt", "onInterrupt")
        if (pathAfterInterrupt.isNotNullOrEmpty()) {
            // The new route uses the original postcard's context, so it opens where the blocked
            // navigation was started.
            ARouter.getInstance().build(pathAfterInterrupt)
                    .withString("key_next_path", postcard.path)
                    .withBundle("key_next_path_extras", postcard.extras)
                    .navigation(postcard.context)
        }
    }
}
