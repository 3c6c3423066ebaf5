/*
 * Sends SMS code, login and logout requests through RestApi and hands back the RxJava Observables
 * unchanged, so the caller (for example UserSession) decides when they run. Password login instead
 * runs synchronously and reports its outcome through Result.
 */
package account.login

import account.model.LoggedInUser
import api.request.LoginBody
import api.request.SendSmsCodeBody
import com.qualerel.android.middle.data.entity.CaptchaResult
import api.RestApi
import com.qualerel.android.middle.feed.entity.LoginEntity
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import java.util.UUID

/**
 * Class that handles authentication w/ login credentials and retrieves user information.
 */

class LoginRepository(private val restApi: RestApi) {

    fun sendSmsCode(phone: String): Observable<CaptchaResult> {
        // Wraps the phone number in a SendSmsCodeBody; no checks are made here.
        return restApi.sendSmsCode(SendSmsCodeBody(phone))
    }

    fun login(body: LoginBody): Observable<LoginEntity> {
        return restApi.login(body)
    }

    fun loginWithPassword(username: String, password: String): Result<LoggedInUser> {
        try {
            // Builds a LoggedInUser whose id is a fresh random UUID; any Throwable becomes
            // Result.Error holding an IOException with the original cause.
            val uuid = UUID.randomUUID().toString()
            val user = LoggedInUser(uuid, "Jane Doe")
            return Result.Success(user)
        } catch (e: Throwable) {
            return Result.Error(IOException("Error logging in", e))
        }
    }

    fun logout(): Observable<CaptchaResult> {
        return restApi.logout()
    }
}
