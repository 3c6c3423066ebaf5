/*
 * Shows the card account's balance and card code above a three-column grid of top-up goods, and
 * runs the payment for the selected item. loadData clears any previous selection, disables the
 * button and refills the grid from the view model; pull-to-refresh and a successful payment both
 * call it again. Selecting an item enables the button and shows its price. A throttled tap opens
 * PayPanel, whose confirmed channel drives requestPayment: charge order, then the WeChat or Alipay
 * SDK call, then the success panel and a reload. Every Rx chain is bound with
 * bindUntilOnTargetInvalid.
 */
package app.topup

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManagerExt
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.jakewharton.rxbinding4.view.clicks
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.pay.PayReqModel
import com.qualerel.android.middle.pay.PayUtil
import com.qualerel.transport.common.util.AppUmengUtil
import com.qualerel.transport.me.databinding.TcAccountTopUpFragmentBinding
import com.qualerel.transport.me.pay.PayPanel
import com.qualerel.transport.me.pay.PaySuccessPanel
import com.qualerel.transport.me.topup.AccountTopUpAdapter
import com.qualerel.transport.me.topup.AccountTopUpViewModel
import app.ext.doOnNextEmptyWithReport
import app.ext.dpToPx
import app.ext.onViewClick
import app.ext.setEnabledFlag
import app.ext.subscribeWithReport
import app.ext.toastOnError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import textextensions.orEmpty
import textextensions.orZero
import textextensions.selectIfTrue
import binding.BaseFragment2
import paychannel.PayChannelState
import app.nav.NavRouter
import app.util.BigDecimalUtil
import app.util.CollectionUtil
import function.Consumer2

class AccountTopUpPage(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    parent: ViewGroup?) : BaseFragment2<TcAccountTopUpFragmentBinding, AccountTopUpViewModel>(owner, inflater, parent) {

    /**
     * Created at construction so init can register the adapter; it is attached to the recycler
     * view only in onInitialize.
     */
    private val layoutManager: VirtualLayoutManagerExt = VirtualLayoutManagerExt(owner.requireContext())
    private val delegateAdapter: DelegateAdapter = DelegateAdapter(layoutManager, true)
    var adapter: AccountTopUpAdapter

    init {
        val space = owner.dpToPx(12f)
        // Three columns, each with weight 100/3, about 33.3 percent of the row.
        val helper = GridLayoutHelper(3, space, space).apply {
            setWeights(floatArrayOf(100f / 3f, 100f / 3f, 100f / 3f))
            setAutoExpand(true)
        }
        adapter = AccountTopUpAdapter(owner, helper, "", 0)
        delegateAdapter.addAdapter(adapter)
    }

    /**
     * Called from the selection listener with the item's price as an Int. The amount text uses the
     * highlight colour and BigDecimalUtil's two-decimal format.
     */
    fun updateTopUpButton(amount: Int) {
        binding.btnTopUp.isEnabled = true
        binding.amountText.setTextColor(Color.parseColor("#FF5F5F"))
        binding.amountText.text = "¥${BigDecimalUtil.formatIntTwoDecimals(amount)}元"
    }

    /**
     * This is the state loadData starts from, so the button stays disabled after every reload
     * until the user picks an item again.
     */
    fun disableTopUpButton() {
        binding.btnTopUp.isEnabled = false
        binding.amountText.setTextColor(Color.parseColor("#999999"))
        binding.amountText.text = "¥0"
    }

    /**
     * A null goods item or a null price falls back to zero via orZero. The confirm callback passes
     * this panel to requestPayment so the panel can be dismissed after a successful payment.
     */
    fun showPayPanel(goodsInfo: TopUpInfo) {
        val panel = PayPanel.newInstance(
            PayReqModel(
                (goodsInfo.goods?.price).orZero(),
                "示例出行云卡账户充值"))
        panel.confirmCallback = Consumer2 { channel -> requestPayment(goodsInfo, panel, channel) }
        panel.show(mPageOwner.fragmentManagerOwner, "top_up_pay_panel")
    }

    override fun loadData() {
        disableTopUpButton()
        // The old item's flag is cleared and its row repainted before the list is replaced, so no
        // stale highlight or stale selectedItem survives a refresh.
        adapter.selectedItem?.selected = false
        adapter.selectedItem = null
        adapter.selectedPosition?.let {
            adapter.notifyItemChanged(it)
        }
        adapter.selectedPosition = null
        // Each emission updates the balance, card code and grid items. doFinally stops the refresh
        // spinner whether loading succeeds or fails, and failures are shown as a toast.
        viewModel.goodsList().doOnNext { requiredItem: GoodsWithItems ->
            val payload = requiredItem.data.data
            binding.balanceText.text = "¥${BigDecimalUtil.formatIntTwoDecimals((payload?.balance).orZero())}"
            binding.cardCodeText.text = (payload?.cardCode).orEmpty()
            adapter.items = requiredItem.items
            adapter.notifyDataSetChanged()
        }.doFinally { binding.refreshLayout.finishRefresh() }
            .toastOnError()
            .compose(bindUntilOnTargetInvalid<GoodsWithItems>())
            .subscribeWithReport()
        // The refund-tips view's enabled flag follows whether the text is non-blank, and the text
        // itself is then applied.
        viewModel.getTipsText().doOnNext { item: String ->
            binding.tvRefundTips.setEnabledFlag(!item.isBlank())
            binding.tvRefundTips.text = item
        }.compose(bindUntilOnTargetInvalid()).subscribeWithReport()
    }

    override fun onInitialize() {
        binding.tipsText.text = AppUmengUtil.topUpTips
        binding.tvRefundTips.onViewClick {
            openRefundTips()
        }.compose(bindUntilOnTargetInvalid()).subscribeWithReport()
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = delegateAdapter
        // Only a selection with a non-null price updates the button. A null info or price leaves
        // the current button state unchanged.
        adapter.selectionListener = Consumer2 { info: TopUpInfo? ->
            info?.goods?.price?.let {
                updateTopUpButton(it.toInt())
            }
        }
        // throttleFirst keeps only the first tap in each one-second window, so a double tap opens
        // one pay panel. With nothing selected, a tap does nothing.
        binding.btnTopUp.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .doOnNextEmptyWithReport {
                adapter.selectedItem?.let { showPayPanel(it) }
            }.compose(bindUntilOnTargetInvalid<Unit>())
            .subscribeWithReport()
        binding.refreshLayout.setOnRefreshListener { loadData() }
    }

    /**
     * Returns silently until the view model holds both iconsAndBanners and goods. The first icon
     * child's subtitle is used as the base URI, and the current balance is appended as a query
     * parameter.
     */
    private fun openRefundTips() {
        val iconsAndBanners = viewModel.iconsAndBanners ?: return
        val goodsEntityResponse = viewModel.goods ?: return
        val first = CollectionUtil.first(iconsAndBanners.icons.children)
        val subtitle = first?.subtitle
        val builder = Uri.parse(subtitle.orEmpty()).buildUpon()
        // This comparison is true only for a non-null subtitle that lacks the marker. A null
        // subtitle gives null == false, which is false, so the parameter is not added and the URI
        // is built from an empty string.
        if (subtitle?.contains("showTipsOnly") == false) {
            builder.appendQueryParameter("showTipsOnly", "true")
        }
        val payload = goodsEntityResponse.data.data
        builder.appendQueryParameter("balance", (payload?.balance).orZero().toString())
        NavRouter.navigateUriToCurrent(builder.build())
    }

    fun showPaySuccessPanel() {
        PaySuccessPanel.newInstance(
        ).show(mPageOwner.fragmentManagerOwner, "top_up_pay_success_panel")
    }

    /**
     * The charge request sends the goods id, "WechatPay" or "AliPay" according to the channel, and
     * the card number. The returned orderInfo, or an empty string, goes to the matching PayUtil
     * call.
     */
    private fun requestPayment(goodsInfo: TopUpInfo, payPanel: PayPanel, channel: PayChannelState) {
        viewModel.chargeAmount(
            goodsInfo.goods?.id,
            channel.isWechatPay.selectIfTrue("WechatPay", "AliPay"),
            goodsInfo.cardNo
        ).flatMap { item ->
            val param = item.data.orderInfo.orEmpty()
            if (channel.isWechatPay) {
                PayUtil.payWechatFromJson(mPageOwner.requireActivity(), param)
            } else {
                PayUtil.payAlipay(mPageOwner.requireActivity(), param)
            }
        }.toastOnError().observeOn(AndroidSchedulers.mainThread()).doOnNext { _ ->
            showPaySuccessPanel()
            payPanel.dismissAllowingStateLoss()
            // Reloading resets the selection and fetches the new balance after the top-up.
            loadData()
            mPageOwner.activity?.setResult(-1)
        }.compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?): TcAccountTopUpFragmentBinding {
        return TcAccountTopUpFragmentBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<AccountTopUpViewModel> {
        return AccountTopUpViewModel::class.java
    }
}
