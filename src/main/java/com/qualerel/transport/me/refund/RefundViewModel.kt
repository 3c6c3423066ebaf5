/*
 * Wraps the refund reason in a BalanceRefundBody, posts it through the shared RestApi and returns
 * the resulting CaptchaResult stream after ioToMain scheduling, with nothing cached or retried.
 */
package com.qualerel.transport.me.refund

import api.ApiProvider
import api.RestApi
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.middle.feed.body.BalanceRefundBody
import io.reactivex.rxjava3.core.Observable
import com.qualerel.android.middle.data.entity.CaptchaResult
import app.rx.ioToMain

class RefundViewModel : BaseViewModel() {
    private val api: RestApi = ApiProvider.getApi()

    fun refund(refundCause: String): Observable<CaptchaResult> {
        return api.balanceRefund(BalanceRefundBody(refundCause))
            .ioToMain()
    }
}
