/*
 * Validates login input and runs the login network calls as RxJava streams for the login screen.
 * submitLoginForm checks the username first, then the password, and publishes exactly one
 * LoginFormState through loginFormState on each call. login2 logs in through the UserSession, then
 * fetches user info through session, saves the user, emits a LoginResult and tracks success.
 * sendVerificationCode and login2 both end with ioToMain and showTipOnError.
 */
package com.qualerel.android.middle.login.way.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import validator.LoginValidator
import app.ext.mapEntityToData
import app.ext.showTipOnError
import app.login.LoginFormState
import app.login.LoginResult
import app.rx.ioToMain
import account.login.UserSession
import api.request.LoginBody
import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.login.R
import io.reactivex.rxjava3.core.Observable
import account.AccountManager
import com.qualerel.android.middle.data.entity.CaptchaResult
import app.analytics.LoginAnalytics
import textextensions.selectIfTrue

class LoginViewModel(private val loginRepository: UserSession) : BaseViewModel() {

    private val _loginForm = MutableLiveData<LoginFormState>()
    /**
     * Read-only view for observers. Only submitLoginForm writes the backing _loginForm.
     */
    val loginFormState: LiveData<LoginFormState> = _loginForm

    /**
     * Obtained once when the view model is built. login2 uses it for the user-info request after a
     * successful login.
     */
    val session: RestApi = ApiProvider.getApi()

    fun sendVerificationCode(phone: String): Observable<CaptchaResult> {
        return loginRepository.requestSmsCode(phone)
            .ioToMain()
            .showTipOnError()
    }

    fun validatePassword(password: String, loginByCaptcha: Boolean): Boolean {
        return LoginValidator.checkPassword(password, loginByCaptcha)
    }

    fun validateUsername(username: String): Boolean {
        return LoginValidator.checkUsername(username)
    }

    /**
     * flatMap starts the user-info request only after login emits, so the user is saved before the
     * LoginResult is emitted. The LoginResult wraps the login data, not the user info.
     */
    fun login2(body: LoginBody): Observable<LoginResult> {
        return loginRepository.login(body)
            .mapEntityToData()
            .flatMap { loginData ->
                session.getUserInfo()
                    .mapEntityToData()
                    .doOnNext {
                        AccountManager.instance.saveUser(it)
                    }
                    .map {
                        LoginResult(loginData)
                    }
                    .doOnError {
                        // This doOnError sits on the inner chain, so logout runs only when the
                        // user-info fetch, its mapping or saving fails, not when login itself
                        // fails. The error still propagates, so trackLoginSuccess is skipped.
                        AccountManager.instance.logout()
                    }
            }
            .doOnNext {
                LoginAnalytics.instance.trackLoginSuccess()
            }
            .ioToMain()
            .showTipOnError()
    }

    /**
     * The username is checked before the password. The first failing check decides the state, so
     * at most one error field is set per call.
     */
    fun submitLoginForm(username: String, password: String, loginByCaptcha: Boolean) {
        if (!validateUsername(username)) {
            _loginForm.value = LoginFormState(usernameError = R.string.O1)
        } else if (!validatePassword(password, loginByCaptcha)) {
            // The password error resource depends on the login mode, chosen between L1 and M1 by
            // selectIfTrue on loginByCaptcha.
            val passwordErrorId = loginByCaptcha.selectIfTrue(R.string.L1, R.string.M1)
            _loginForm.value = LoginFormState(passwordError = passwordErrorId)
        } else {
            _loginForm.value = LoginFormState(isDataValid = true)
        }
    }
}
