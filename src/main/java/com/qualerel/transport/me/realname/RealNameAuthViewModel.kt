package com.qualerel.transport.me.realname

import account.AccountManager
import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import ext.mapEntityToData
import ext.reportAndResumeEmpty
import io.reactivex.rxjava3.core.Observable
import api.request.RealNameAuthenticationBody
import response.ApiResponse
import rx.schedulesIoMain

class RealNameAuthViewModel : BaseViewModel() {
    private val api: RestApi = ApiProvider.getRestApi()

    fun realNameAuth(body: RealNameAuthenticationBody): Observable<ApiResponse<Unit>> {
        // The auth response body is dropped. The single Unit response is emitted only after the
        // user has been fetched again and stored in AccountManager.
        return api.realNameAuth(body)
            .flatMap {
                // Refresh the cached user after a successful authentication
                api.getUser()
                    .mapEntityToData()
                    .doOnNext { AccountManager.getInstance().updateUser(it) }
                    .map { ApiResponse(Unit) }
                    .reportAndResumeEmpty()
            }
            .schedulesIoMain()
    }
}
