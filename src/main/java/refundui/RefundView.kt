package refundui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import app.ext.toastOnError
import app.nav.NavRouter
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.databinding.TcRefundFragmentBinding
import com.qualerel.transport.me.pay.RefundPanel
import com.qualerel.transport.me.refund.RefundViewModel
import function.Consumer2
import textextensions.orZero
import toast.ToastUtils

/**
 * 申请退款页：the balance (cents) comes in the "balance" extra; the button opens the reason
 * sheet and files the refund with the picked reason.
 */
class RefundView(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    parent: ViewGroup?,
) : BaseFragment2<TcRefundFragmentBinding, RefundViewModel>(owner, inflater, parent) {

    private val balance: Int = owner.extras.getInt("balance").orZero()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcRefundFragmentBinding {
        return TcRefundFragmentBinding.inflate(inflater, parent, false)
    }

    override fun getViewModelClass(): Class<RefundViewModel> = RefundViewModel::class.java

    override fun onInitialize() {
        binding.tcButtonQuery.onViewClickDirect { showRefundPanel() }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    private fun showRefundPanel() {
        val panel = RefundPanel.newInstance(balance)
        panel.callback = Consumer2 { cause -> refund(cause.orEmpty()) }
        panel.show(mPageOwner.fragmentManagerOwner, "refund_panel")
    }

    private fun refund(cause: String) {
        viewModel.refund(cause)
            .doOnNext {
                ToastUtils.show("退款申请已提交")
                NavRouter.navigateScheme(mPageOwner.activity, "/refund/records")
                mPageOwner.finishSafely()
            }
            .toastOnError()
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }
}
