/*
 * Drives the account-closing page: on load it asks for an existing close request, and if one is
 * found with failType 0 or 1 it opens the close-status page under REQUEST_CODE. Clicking the
 * button asks for confirmation and then submits a close request, and failType on the reply picks
 * what comes next. 0 shows a confirmation, 1 offers to pay the arrears through a pay panel, and 2
 * sends the user to the refund page. After a payment succeeds, the close request is submitted
 * again. When the status page returns, results are filtered by request code and the page finishes
 * if applyFailed is set. Each stream stops when the page target becomes invalid.
 */
package app.closeaccount

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.pay.PayReqModel
import com.qualerel.android.middle.pay.PayUtil
import com.qualerel.transport.me.closeaccount.apply.CloseAccountApplyViewModel
import com.qualerel.transport.me.databinding.TcApplyCloseAccountFragmentBinding
import com.qualerel.transport.me.pay.PayPanel
import com.symetor.cdialog.BaseDialogBuilder
import app.ext.doOnNextEmptyWithReport
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import app.ext.toastOnError
import function.Consumer2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Predicate
import app.nav.BaseNavCallback
import app.nav.NavRouter
import paychannel.PayChannelState
import result.ActivityResult
import textextensions.orDefault
import textextensions.orEmpty
import textextensions.orZero
import textextensions.selectIfTrue
import app.topup.TopUpInfo
import app.util.BigDecimalUtil

class CloseAccountPage(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseFragment2<TcApplyCloseAccountFragmentBinding, CloseAccountApplyViewModel>(
    owner, inflater, parent
) {

    companion object {
        const val REQUEST_CODE = 1001
    }

    /**
     * Set by loadData and true only when the found request has failType 0. onInitialize reads it
     * when the status page returns to decide whether to finish this page.
     */
    var applyFailed = false

    override fun getViewModelClass(): Class<CloseAccountApplyViewModel> {
        return CloseAccountApplyViewModel::class.java
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcApplyCloseAccountFragmentBinding {
        return TcApplyCloseAccountFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Acts only when applyId is non-null and failType is 0 or 1. Any other failType, including
     * null, leaves the user on this page.
     */
    override fun loadData() {
        viewModel.withdrawCloseAccount()
            .doOnNext {
                it.applyId?.let { id ->
                    when (it.failType) {
                        0, 1 -> {
                            // Example: failType 1 makes isArrear true, so the description is the
                            // arrears text and applyFailed becomes false. failType 0 gives the
                            // working-days text and makes applyFailed true.
                            val isArrear = it.failType == 1
                            val desc = isArrear.selectIfTrue(
                                "申请时间：${it.applyTime}\n您当前账户有欠费，无法注销，请先充值补缴",
                                "预计需要3-5个工作日\n申请时间：${it.applyTime}\n")
                            applyFailed = it.failType == 0
                            // REQUEST_CODE ties the result of this navigation to RequestCodeFilter
                            // in onInitialize. A null amount is sent as 0.
                            NavRouter.buildPostcardFromScheme("/account/close_status")
                                .withInt("apply_id", id)
                                .withString("description", desc)
                                .withInt("balance", it.amount.orZero())
                                .withInt("fail_type", it.failType.orDefault(-1))
                                .navigation(mPageOwner.activity, REQUEST_CODE, object : BaseNavCallback {})
                        }
                    }
                }
            }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    /**
     * Submits the close request and branches on failType. Any value other than 0, 1 or 2 shows
     * nothing. Errors are shown as a toast.
     */
    private fun applyCancel() {
        viewModel.submitCloseAccount()
            .doOnNext {
                // 0: request submitted, 1: arrears to pay first, 2: balance to refund first
                when (it.failType) {
                    0 -> {
                        BaseDialogBuilder().create(mPageOwner.requireActivity())
                            .withMsg("您的账户注销申请已提交")
                            .withRightButton("确定", null)
                            .showDialog()
                    }
                    1 -> {
                        showArrearsDialog(it.amount.orZero())
                    }
                    2 -> {
                        showRefundDialog(it.amount.orZero())
                    }
                }
            }
            .toastOnError()
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    private fun showCancelDialog() {
        BaseDialogBuilder().create(mPageOwner.requireActivity())
            .withMsg("提交注销申请后，您的账户将被冻结，无法正常使用。是否确认提交申请")
            .withLeftButton("取消", null)
            .withRightButton("确认") { _, _ ->
                applyCancel()
                false
            }
            .showDialog()
    }

    private fun showPayPanel(topUpInfo: TopUpInfo) {
        // A null top-up amount becomes 0 in the pay request.
        val model = PayReqModel(topUpInfo.amount.orZero(), "星河巴士云卡账户充值")
        val payPanel = PayPanel.newInstance(model)
        payPanel.confirmCallback = Consumer2 { payChannel ->
            payForRecharge(topUpInfo, payPanel, payChannel)
        }
        payPanel.show(mPageOwner.fragmentManagerOwner, "close_account_recharge_panel")
    }

    private fun payForRecharge(model: TopUpInfo, payPanel: PayPanel, payChannel: PayChannelState) {
        // The same isWechatPay flag picks both the channel name sent to createOrder and which pay
        // call runs in flatMap.
        val channel = payChannel.isWechatPay.selectIfTrue("WechatPay", "AliPay")
        viewModel.createOrder(model.amount, channel)
            .flatMap {
                // Missing order info is passed to the pay call as an empty string.
                val orderInfo = it.data.orderInfo.orEmpty()
                if (payChannel.isWechatPay) {
                    PayUtil.payWechatFromJson(mPageOwner.requireActivity(), orderInfo)
                } else {
                    PayUtil.payAlipay(mPageOwner.requireActivity(), orderInfo)
                }
            }
            .toastOnError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on the main thread because of the observeOn above. Once payment emits, the
                // close request is submitted again, so the next failType decides the follow-up.
                // Dismissing with state loss allowed avoids failing if the state is already saved.
                applyCancel()
                payPanel.dismissAllowingStateLoss()
            }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

    }

    private fun showArrearsDialog(amount: Int) {
        BaseDialogBuilder().create(mPageOwner.requireActivity())
            .withMsg("您当前账户欠费${BigDecimalUtil.formatIntTwoDecimals(amount)}元，请先补缴后再申请注销")
            .withRightButton("去补缴") { _, _ ->
                val topUpInfo = TopUpInfo(null, null).apply {
                    // The arrears amount becomes the top-up amount, so the payment matches the
                    // amount shown in the dialog.
                    this.amount = amount
                }
                showPayPanel(topUpInfo)
                false
            }
            .showDialog()
    }

    private fun showRefundDialog(balance: Int) {
        BaseDialogBuilder().create(mPageOwner.requireActivity())
            .withMsg("您当前账户有余额，请先退款后再申请注销")
            .withRightButton("去退款") { _, _ ->
                NavRouter.buildPostcardFromScheme("/refund/main")
                    .withInt("balance", balance)
                    .navigation(NavRouter.resolveContext(context), object : BaseNavCallback {})
                false
            }
            .showDialog()
    }

    /**
     * A stateless singleton predicate that passes only activity results whose requestCode equals
     * REQUEST_CODE.
     */
    internal class RequestCodeFilter private constructor() : Predicate<ActivityResult> {

        companion object {
            val instance: RequestCodeFilter = RequestCodeFilter()
        }

        private fun matchesRequestCode(it: ActivityResult): Boolean {
            return it.requestCode == REQUEST_CODE
        }

        override fun test(p0: ActivityResult): Boolean {
            return matchesRequestCode(it = p0)
        }
    }

    override fun onInitialize() {
        // If eventRelay is null, no result listener is set up and the page never finishes itself
        // here.
        mPageOwner.eventRelay
            ?.filter(RequestCodeFilter.instance)
            ?.doOnNextEmptyWithReport {
                if (applyFailed) {
                    mPageOwner.finishSafely()
                }
            }
            ?.compose(bindUntilOnTargetInvalid())
            ?.subscribeWithReport()

        // A click only opens the confirmation dialog. applyCancel runs only from that dialog's
        // confirm button.
        binding.btnRefund.onViewClickDirect {
            showCancelDialog()
        }.compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

}
