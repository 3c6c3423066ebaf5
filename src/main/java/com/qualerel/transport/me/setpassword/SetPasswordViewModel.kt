/*
 * Submits a new password through RestApi and reports only completion to the caller.
 */
package com.qualerel.transport.me.setpassword

import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import api.request.SetPasswordBody
import app.rx.ioToMain

class SetPasswordViewModel : BaseViewModel() {

    val restApi: RestApi = ApiProvider.getApi()

    /**
     * The empty map discards the response body, so subscribers receive Unit for each emission.
     */
    fun setPassword(body: SetPasswordBody): Observable<Unit> {
        return restApi.setPassword(body)
            .map { }
            .ioToMain()
    }
}
