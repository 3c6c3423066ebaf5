/*
 * Keeps an in-memory user and adds side effects to LoginRepository calls: a successful code login
 * saves its data through AccountManager, and logout clears that data and posts an analytics event.
 * The side effects attached to Observables run only once a caller subscribes.
 */
package account.login

import account.model.LoggedInUser
import api.request.LoginBody
import com.qualerel.android.middle.data.entity.CaptchaResult
import account.AccountManager
import app.analytics.LoginAnalytics
import com.qualerel.android.middle.feed.entity.LoginEntity
import io.reactivex.rxjava3.core.Observable

/**
 * Keeps the logged-in user in memory and forwards requests to [LoginRepository].
 */

class UserSession(val dataSource: LoginRepository) {

    var user: LoggedInUser? = null

    fun requestSmsCode(phone: String): Observable<CaptchaResult> {
        return dataSource.sendSmsCode(phone)
    }

    fun login(body: LoginBody): Observable<LoginEntity> {
        // Runs for each emitted entity. Data is saved only when isSuccess is true and data is
        // non-null, and user is never set on this path.
        return dataSource.login(body).doOnNext { entity ->
            if (entity.isSuccess) {
                entity.data?.let {
                    AccountManager.instance.saveLoginData(it)
                }
            }
        }
    }

    fun loginWithPassword(username: String, password: String): Result<LoggedInUser> {
        val result = dataSource.loginWithPassword(username, password)

        if (result is Result.Success) {
            // Only password login fills user, so hasUser reflects that path alone.
            user = result.data
        }

        return result
    }

    fun logout(): Observable<CaptchaResult> {
        // Cleared at once, before the returned logout request is even subscribed.
        user = null

        return dataSource.logout()
            .doFinally {
                AccountManager.instance.clearLoginData()
                LoginAnalytics.instance.postLogoutEvent()
            }
    }

    fun hasUser(): Boolean {
        return user != null
    }
}
