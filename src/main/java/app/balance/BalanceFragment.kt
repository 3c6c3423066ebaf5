/*
 * Shows the balance passed in through the page extras and wires four tap targets: top-up, recharge
 * records, refund and the QR code tab. The balance is read once in onInitialize, shown through
 * MoneyFormatter.formatCent, and captured by the refund click handler. Every click stream runs
 * through the same chain of onViewClickDirect, compose(bindUntilOnTargetInvalid()) and
 * subscribeWithReport before it can react.
 */
package app.balance

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bootstrap.RouterNavigator
import binding.BaseFragment2
import app.ext.onViewClickDirect
import app.ext.subscribeWithReport
import app.common.MoneyFormatter
import app.nav.BaseNavCallback
import app.nav.NavRouter
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.balance.BalanceViewModel
import com.qualerel.transport.me.databinding.TcBalanceFragmentBinding
import textextensions.orZero

/**
 * 余额页面
 */
class BalanceFragment(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseFragment2<TcBalanceFragmentBinding, BalanceViewModel>(owner, inflater, parent) {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TcBalanceFragmentBinding {
        return TcBalanceFragmentBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<BalanceViewModel> = BalanceViewModel::class.java

    override fun onInitialize() {

        // Bundle.getInt yields 0 when the "balance" extra is absent, so a page opened without it
        // shows and forwards a zero balance.
        val balance = mPageOwner.extras.getInt("balance").orZero()

        binding.tvBalance.apply {
            text = MoneyFormatter.formatCent(balance)
        }

        binding.topUp.tvTitle.text = "去充值"

        // The click Observable does nothing until subscribeWithReport subscribes to it, so each
        // target needs the full chain.
        binding.topUp.root.onViewClickDirect { onTopUpClicked(it) }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        binding.transactions.tvTitle.text = "充值记录"

        binding.transactions.root.onViewClickDirect { onTransactionsClicked(it) }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        binding.refund.tvTitle.text = "申请退款"

        // The refund handler gets the value read at initialization, not a fresh one.
        binding.refund.root.onViewClickDirect { onRefundClicked(balance, it) }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        binding.tvGoToQrcode.onViewClickDirect { onQrcodeClicked(it) }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    override fun onRelease() {
    }

    /**
     * This builds a postcard instead of calling navigateScheme so that it can pass the activity, a
     * request code and a callback.
     */
    private fun onTopUpClicked(event: Unit) {
        // 1002: request code of the top-up page
        NavRouter
            .buildPostcardFromScheme("/top_up/account")
            .navigation(
                mPageOwner.activity,
                1002,
                TopUpNavCallback()
            )
    }

    private fun onTransactionsClicked(event: Unit) {
        NavRouter.navigateScheme(mPageOwner.activity, "/transactions/main")
    }

    /**
     * The balance is forwarded under the same "balance" key this page reads, and the context comes
     * from NavRouter.resolveContext rather than the activity.
     */
    private fun onRefundClicked(balance: Int, event: Unit) {
        NavRouter.buildPostcardFromScheme("/refund/main")
            .withInt("balance", balance)
            .navigation(
                NavRouter.resolveContext(context),
                RefundNavCallback()
            )
    }

    private fun onQrcodeClicked(event: Unit) {
        RouterNavigator.openQrCodeTab(mPageOwner.activity)
    }

    /**
     * Both callbacks are empty implementations, so they rely on the default members of
     * BaseNavCallback.
     */
    class TopUpNavCallback : BaseNavCallback

    class RefundNavCallback : BaseNavCallback
}
