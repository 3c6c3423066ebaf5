package com.qualerel.transport.me.sendcaptcha

import account.AccountManager
import api.ApiProvider
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import app.ext.showTipOnError
import io.reactivex.rxjava3.core.Observable
import account.login.LoginRepository
import account.login.UserSession
import com.qualerel.android.middle.data.entity.CaptchaResult
import app.rx.ioToMain
import util.maskMiddleFour

class SendCaptchaViewModel : BaseViewModel() {

    var phone = AccountManager.instance.phone /* default phone */

    private val loginRepository: UserSession = UserSession(LoginRepository(ApiProvider.getApi()))

    fun sendCaptcha(phone: String): Observable<CaptchaResult> {
        return loginRepository.requestSmsCode(phone)
            .ioToMain()
            .showTipOnError()
    }

    /**
     * Re-reads the account's phone on each load so the field keeps the unmasked number for
     * sending, while only the masked form is emitted.
     */
    fun loadPhone(): Observable<String> {
        return Observable.fromCallable {
            phone = AccountManager.instance.phone
            maskMiddleFour(phone)
        }.ioToMain()
    }
}
