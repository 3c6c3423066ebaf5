/*
 * Logs the user out through UserSession and then clears the locally held session.
 */
package com.qualerel.transport.me.settings

import account.AccountManager
import api.ApiProvider
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import account.login.LoginRepository
import account.login.UserSession
import app.rx.ioToMain

class SettingsViewModel : BaseViewModel() {

    private val loginRepository: UserSession = UserSession(LoginRepository(ApiProvider.getApi()))

    fun logout(): Observable<Unit> {
        // doFinally clears the local session after success, error or disposal, so a failed server
        // logout still signs the user out locally.
        return loginRepository.logout()
            .doFinally { AccountManager.instance.clearSession() }
            .map { }
            .ioToMain()
    }
}
