package com.qualerel.transport.me.topup

import com.tencent.bugly.crashreport.CrashReport
import pay.PayCallback
import qh.k0
import util.toJson

/**
 * Forwards payment results to the emitter and reports failures and cancellations to Bugly.
 */
class PayResultListener(
    private val emitter: k0<PayUtil.PayResult>,
    private val orderId: String,
) : PayCallback {
    override fun onSuccess() {
        // Success is the only path that emits a result, and it does so before completing.
        emitter.onNext(PayUtil.PayResult("支付成功"))
        emitter.onComplete()
    }

    override fun onFail(code: Int, msg: String?) {
        val e = PayUtil.PayException(orderId, "Fail:${msg.toJson()}", "支付失败")
        CrashReport.postCatchedException(e)
        emitter.onError(e)
    }

    override fun cancel() {
        val e = PayUtil.PayException(orderId, "Cancel", "支付取消")
        CrashReport.postCatchedException(e)
        // A cancellation, like a failure, reaches the emitter as an error.
        emitter.onError(e)
    }

}
