package app.analytics

import app.preference.AppContextHolder
import com.umeng.analytics.MobclickAgent
import login.LoginObserver

/**
 * Login events: counted in analytics and, for a logout, told to the app's login stream.
 */
class LoginAnalytics private constructor() {

    fun trackLoginSuccess() {
        MobclickAgent.onEvent(AppContextHolder.getContext(), EVENT_LOGIN_SUCCESS)
    }

    fun postLogoutEvent() {
        MobclickAgent.onEvent(AppContextHolder.getContext(), EVENT_LOGOUT)
        LoginObserver.get().notifyLoggedOut()
    }

    companion object {
        const val EVENT_LOGIN_SUCCESS = "login_success"
        const val EVENT_LOGOUT = "logout"

        @JvmStatic
        val instance = LoginAnalytics()
    }
}
