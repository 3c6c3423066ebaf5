/*
 * Shows the result page of an account-closing request and lets the user pay the remaining balance.
 * Its state is read once, at construction, from the page owner's extras: fail_type 0 means the
 * request is still processing, and any other value, including a missing key, means it failed. On
 * failure, loadData asks the view model to cancel the application, and the refund button opens a
 * PayPanel. Confirming a channel in that panel creates an order through the view model and passes
 * its payload to the WeChat or Alipay SDK. It then shows a toast, closes the panel and finishes
 * the page.
 */
package app.closeaccount.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ext.setEnabledFlag
import app.ext.subscribeWithReport
import app.ext.toastOnError
import app.ext.onViewClickDirect
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.pay.PayReqModel
import com.qualerel.android.middle.pay.PayUtil
import com.qualerel.transport.me.R
import com.qualerel.transport.me.closeaccount.status.CloseAccountStatusViewModel
import com.qualerel.transport.me.databinding.TcCloseAccountStatusFragmentBinding
import com.qualerel.transport.me.pay.PayPanel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import binding.BaseFragment2
import function.Consumer2
import toast.ToastUtils
import textextensions.orEmpty
import textextensions.orZero
import textextensions.selectIfTrue
import app.topup.OrderItem
import app.topup.TopUpInfo
import paychannel.PayChannelState
import app.nav.NavRouter

class CloseAccountStatusFragment(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseFragment2<TcCloseAccountStatusFragmentBinding, CloseAccountStatusViewModel>(owner, inflater, parent) {

    private val balance: Int = owner.extras.getInt("balance").orZero()
    /**
     * -1 marks a missing id, and loadData then skips the cancel call.
     */
    private val applyId: Int = owner.extras.getInt("apply_id", -1)
    private val failType: Int = owner.extras.getInt("fail_type", -1)
    private val isProcessing: Boolean = failType == 0
    private val description: String? = owner.extras.getString("description")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcCloseAccountStatusFragmentBinding {
        return TcCloseAccountStatusFragmentBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<CloseAccountStatusViewModel> = CloseAccountStatusViewModel::class.java

    /**
     * Runs on the main thread after a payment succeeds. It dismisses with state loss allowed, so
     * the dismiss still works after the host has saved its state, and then it closes the whole
     * page.
     */
    private class PayCompleteConsumer(
        private val panel: PayPanel,
        private val fragment: CloseAccountStatusFragment
    ) : Consumer<PayUtil.PayResult> {
        override fun accept(it: PayUtil.PayResult) {
            ToastUtils.show("补缴成功")
            panel.dismissAllowingStateLoss()
            fragment.mPageOwner.finishSafely()
        }
    }

    /**
     * The payType string sent to orderInfo and the SDK chosen in PayOrderMapper both come from the
     * same isWechatPay flag, so the order and the payment client match. Errors are shown as
     * toasts, and the chain is cut when the fragment's target becomes invalid, so no callback
     * reaches a dead page.
     */
    private fun submitRecharge(model: TopUpInfo, payPanel: PayPanel, channel: PayChannelState) {
        val payType = channel.isWechatPay.selectIfTrue("WechatPay", "AliPay")
        viewModel
            .orderInfo(model.amount, payType)
            .flatMap(PayOrderMapper(channel, this))
            .toastOnError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(PayCompleteConsumer(payPanel, this))
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    /**
     * Turns the server's order into a payment call. The order payload string, empty when absent,
     * goes to the WeChat SDK when the channel is WeChat and to Alipay otherwise.
     */
    private class PayOrderMapper(
        private val payState: PayChannelState,
        private val fragment: CloseAccountStatusFragment
    ) : Function<OrderItem, ObservableSource<out PayUtil.PayResult>> {
        override fun apply(orderInfo: OrderItem): ObservableSource<out PayUtil.PayResult> {
            val orderJson = orderInfo.data.orderInfo.orEmpty()
            return if (payState.isWechatPay) {
                PayUtil.payWechatFromJson(fragment.mPageOwner.requireActivity(), orderJson)
            } else {
                PayUtil.payAlipay(fragment.mPageOwner.requireActivity(), orderJson)
            }
        }
    }


    /**
     * The confirm callback captures the panel instance so that submitRecharge can dismiss it once
     * payment succeeds.
     */
    private fun showPayPanel(model: TopUpInfo) {
        val panel = PayPanel.newInstance(
            PayReqModel(
                amount = model.amount.orZero(),
                description = "示例交通卡账户充值"
            )
        )
        panel.confirmCallback = Consumer2 { submitRecharge(model, panel, it) }
        panel.show(mPageOwner.fragmentManagerOwner, "close_account_recharge_panel")
    }

    /**
     * Cancels only when an id was supplied and the request has failed; a processing request is
     * left untouched.
     */
    override fun loadData() {
        if (applyId != -1 && !isProcessing) {
            viewModel.cancelApply(applyId)
        }
    }

    override fun onInitialize() {
        // The failure section, the icon and the status text all follow the same isProcessing flag.
        binding.llFail.setEnabledFlag(!isProcessing)
        binding.ivStatus.setImageResource(
            isProcessing.selectIfTrue(R.drawable.ic_close_account_processing, R.drawable.ic_close_account_failed)
        )

        binding.btnRefund.onViewClickDirect {
            // The balance read from the extras becomes the amount to pay; for example, a balance
            // of 500 opens a panel with amount 500.
            val model = TopUpInfo(null, null)
            model.amount = balance
            showPayPanel(model)
        }.compose(bindUntilOnTargetInvalid()).subscribeWithReport()

        binding.tvGoToMain.onViewClickDirect {
            NavRouter.navigateScheme(context, "/app/main")
        }.compose(bindUntilOnTargetInvalid()).subscribeWithReport()

        binding.tvStatus.text = isProcessing.selectIfTrue("处理中", "账户注销失败")
        binding.tvDescription.text = description
    }
}
