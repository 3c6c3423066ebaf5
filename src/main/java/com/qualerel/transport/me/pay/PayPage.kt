/*
 * Runs one NFC top-up payment from a pending PayInfo held in PaymentHelper. PayPage shows a
 * PayPanel for the amount. On confirm, it creates a server order through PayViewModel and hands
 * the returned order JSON to the WeChat or Alipay SDK through PayUtil. The success and error
 * consumers write the outcome into a shared Ref holder. When the panel is dismissed,
 * finishWithResult reads that holder, sets the activity result, reports to
 * PaymentHelper.payCallback and clears PaymentHelper's static fields.
 */
package com.qualerel.transport.me.pay

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import app.bootstrap.PaymentHelper
import app.ext.subscribeWithReport
import app.ext.toastOnError
import app.topup.NfcOrderItem
import app.topup.TopUpInfo
import binding.BaseFragment2
import function.Consumer2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.pay.PayReqModel
import com.qualerel.android.middle.pay.PayUtil
import com.qualerel.transport.me.databinding.TcPayUiBinding
import com.sydeNia.Vfuchong.PayInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import paychannel.PayChannelState
import textextensions.orEmpty
import textextensions.orZero
import textextensions.selectIfTrue
import toast.ToastUtils

class PayPage(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseFragment2<TcPayUiBinding, PayViewModel>(owner, inflater, parent) {

    override fun getViewModelClass(): Class<PayViewModel> {
        return PayViewModel::class.java
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcPayUiBinding {
        return TcPayUiBinding.inflate(inflater, container, false)
    }

    override fun onInitialize() {
        // PaymentHelper.payInfo must be set before this page opens; when it is null, a toast is
        // shown and the page finishes without ever showing the panel.
        val payInfo = PaymentHelper.payInfo
        if (payInfo == null) {
            ToastUtils.showToast("支付参数有误")
            mPageOwner.finishSafely()
            return
        }
        // The amount reaches showPayPanel through selectedIndex and the order id through
        // payChannel on TopUpInfo; the first constructor argument is null.
        showPayPanel(TopUpInfo(null, payInfo.cardNo).also {
            it.selectedIndex = payInfo.payAmount
            it.payChannel = payInfo.orderId
        }, payInfo)
    }

    override fun onRelease() {
    }

    fun showPayPanel(topUpInfo: TopUpInfo, payInfo: PayInfo) {
        PayPanel.newInstance(PayReqModel(topUpInfo.selectedIndex.orZero(), "NFC充值", false)).also { payPanel ->
            val payResult = Ref.ObjectRef<PayResult?>()
            // Every dismissal of the panel ends the page through finishWithResult, including the
            // dismissal that a success or a PayException triggers.
            payPanel.dismissCallback =
                Consumer2 {
                    finishWithResult(payResult, this, payInfo, it)
                }
            payPanel.confirmCallback =
                Consumer2 {
                    startPayment(this, payInfo, payResult, payPanel, it)
                }
            payPanel.show(mPageOwner.fragmentManagerOwner, "nfc_pay_panel")
        }
    }

    companion object {
        /**
         * The activity result is set and the page finished first, then the external callback is
         * told, and payInfo and payCallback are cleared last so the next payment starts with
         * neither set. Example: the user closes the panel before paying, payResult is still null,
         * so callback.cancel(payInfo) runs.
         */
        private fun finishWithResult(payResult: Ref.ObjectRef<PayResult?>, page: PayPage, payInfo: PayInfo, payState: PayChannelState?) {
            val data = Intent()
            data.putExtra("pay_result", payResult.element)
            val activity = page.mPageOwner.activity
            activity?.setResult(Activity.RESULT_OK, data)
            page.mPageOwner.finishSafely()
            val callback = PaymentHelper.payCallback
            if (callback != null) {
                val result = payResult.element
                if (result == null) {
                    callback.cancel(payInfo)
                } else {
                    if (result.isSuccess) {
                        callback.success(payInfo, result.payType)
                    } else {
                        // In this branch a failure is always reported with the fixed code 99999
                        // and the message that PayErrorConsumer stored.
                        callback.failed(payInfo, "99999", result.msg)
                    }
                }
            }
            PaymentHelper.payInfo = null
            PaymentHelper.payCallback = null
        }

        private fun startPayment(page: PayPage, payInfo: PayInfo, payResult: Ref.ObjectRef<PayResult?>, payPanel: PayPanel, payState: PayChannelState) {
            // Example: isWechatPay true gives "WechatPay" and false gives "AliPay"; the same
            // string goes into the server order request and into every PayResult built for this
            // attempt.
            val payWay = payState.isWechatPay.selectIfTrue("WechatPay", "AliPay")
            // The order is created on the server, then its JSON is flatMapped into the chosen SDK
            // payment, then the outcome is recorded in payResult on the main thread; success and
            // PayException errors also dismiss the panel, which runs finishWithResult.
            page.viewModel.chargeAmount(payWay, payInfo)
                .flatMap(PayOrderMapper(payState, page))
                .toastOnError()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PaySuccessConsumer(payResult, payWay, payPanel))
                .doOnError(PayErrorConsumer(payResult, payWay, payPanel))
                .compose(page.bindUntilOnTargetInvalid())
                .subscribeWithReport()
        }
    }

    class PayErrorConsumer(
        private val payResult: Ref.ObjectRef<PayResult?>,
        private val payWay: String,
        private val payPanel: PayPanel
    ) : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            // A cancelling PayException leaves payResult as it was, so finishing reports cancel;
            // any other PayException stores its userTips as the failure message. Both kinds
            // dismiss the panel.
            if (t is PayUtil.PayException) {
                val payException = t
                if (!payException.isCancel) {
                    payResult.element = PayResult(payWay, payException.userTips, false)
                }
                payPanel.dismissAllowingStateLoss()
            } else {
                // Any other error only stores a generic failure message and leaves the panel open,
                // so the page finishes when the user dismisses it.
                payResult.element = PayResult(payWay, "支付失败", false)
            }
        }
    }

    class PaySuccessConsumer(
        private val payResult: Ref.ObjectRef<PayResult?>,
        private val payWay: String,
        private val payPanel: PayPanel
    ) : Consumer<PayUtil.PayResult> {

        override fun accept(t: PayUtil.PayResult) {
            // The result is stored before dismissing because the dismissal triggers the callback
            // that reads payResult.
            payResult.element = PayResult(payWay, "支付成功", true)
            payPanel.dismissAllowingStateLoss()
        }
    }

    /**
     * Used as the flatMap step that turns the server order into the SDK payment observable for the
     * selected channel.
     */
    class PayOrderMapper(
        private val payState: PayChannelState,
        private val page: PayPage
    ) : Function<NfcOrderItem, ObservableSource<out PayUtil.PayResult>> {

        override fun apply(t: NfcOrderItem): ObservableSource<out PayUtil.PayResult> {
            return payForOrder(t)
        }

        private fun payForOrder(orderInfo: NfcOrderItem): ObservableSource<out PayUtil.PayResult> {
            // A missing orderInfo becomes an empty string through orEmpty; the same string goes to
            // payWechatFromJson or to payAlipay.
            val payJson = orderInfo.data.orderInfo.orEmpty()
            return if (payState.isWechatPay) {
                PayUtil.payWechatFromJson(page.mPageOwner.requireActivity(), payJson)
            } else {
                PayUtil.payAlipay(page.mPageOwner.requireActivity(), payJson)
            }
        }
    }

}
