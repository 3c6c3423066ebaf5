package com.qualerel.transport.me.realname

import account.AccountManager
import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import app.ext.mapEntityToData
import app.ext.reportAndResumeEmpty
import io.reactivex.rxjava3.core.Observable
import api.request.RealNameAuthenticationBody
import com.qualerel.android.middle.data.entity.ApiResponse
import app.rx.ioToMain

class RealNameAuthViewModel : BaseViewModel() {
    private val api: RestApi = ApiProvider.getApi()

    fun realNameAuth(body: RealNameAuthenticationBody): Observable<ApiResponse<Unit>> {
        // The auth response body is dropped. The single Unit response is emitted after the
        // user has been fetched again and stored in AccountManager, or after a failed refresh is reported.
        return api.realNameAuth(body)
            .flatMap {
                // Refresh the cached user after a successful authentication
                api.getUserInfo()
                    .mapEntityToData()
                    .doOnNext { AccountManager.instance.updateUser(it) }
                    .map { ApiResponse(Unit) }
                    .reportAndResumeEmpty()
                    .defaultIfEmpty(ApiResponse(Unit))
            }
            .ioToMain()
    }
}
