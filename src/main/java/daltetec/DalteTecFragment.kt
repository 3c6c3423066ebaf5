/*
 * Shows a transit card screen with the card code, balance, card image, a banner and the user's
 * real-name status, and links to top-up, transactions, QR code and real-name verification.
 * onInitialize sets up the fixed row styling and click streams, attaches the banner view, and
 * listens on mPageOwner.eventRelay for results. loadData subscribes to two view-model streams: one
 * fills the card rows and the other binds banners into bannerHolder. Top-up and real-name pages
 * start with request codes 1002 and 1001, and the relay handler uses those codes to reload
 * everything or only refresh the status.
 */
package daltetec

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import account.AccountManager
import binding.BaseFragment2
import app.bootstrap.RouterNavigator
import app.ext.clearCompoundDrawables
import app.ext.flatMapNextWithReport
import app.ext.onViewClickDirect
import app.ext.setInvisible
import app.ext.setLeftDrawableRes
import app.ext.setRightDrawable
import app.ext.setRightDrawableRes
import app.ext.subscribeWithReport
import app.ext.toastOnError
import app.common.MoneyFormatter
import app.nav.BaseNavCallback
import app.nav.NavRouter
import app.util.BigDecimalUtil
import com.bumptech.glide.Glide
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.feed.ui.holder.banner.plana.BannerHolder
import com.qualerel.transport.me.R
import com.qualerel.transport.me.daltetec.DalteTecViewModel
import com.qualerel.transport.me.databinding.TcDalteTecFragmentBinding
import com.jakewharton.rxbinding4.view.clicks
import textextensions.orEmpty
import textextensions.orZero
import viewutil.DeviceUtils
import viewutil.TintUtils
import viewutil.ViewUtils

class DalteTecFragment(
    routerPage: AppPageOwner,
    inflater: LayoutInflater,
    rootContainer: ViewGroup?,
) : BaseFragment2<TcDalteTecFragmentBinding, DalteTecViewModel>(routerPage, inflater, rootContainer) {

    /**
     * Built once when the fragment is constructed; onInitialize adds its itemView to
     * frameContainer and loadData binds each banner emission into it, so the same holder is reused
     * on every reload.
     */
    private val bannerHolder = BannerHolder(mPageOwner, binding.frameContainer)

    override fun loadData() {
        val big = viewModel.loadDalteTec()
            .doOnNext {
                binding.textSecond.text = "${it.data.cardCode}"
                // A null balance becomes 0, so the row shows a formatted zero and the balance page
                // receives 0 rather than failing.
                val balance = it.data.balance.orZero()
                // The integer balance is first turned into a two-decimal string, which
                // MoneyFormatter then wraps as a yuan amount containing the "¥" symbol.
                val text = BigDecimalUtil.formatIntTwoDecimals(balance).let { moneyYuanStr ->
                    MoneyFormatter.formatYuan(moneyYuanStr)
                }
                val spannable = SpannableString(text)
                // The span covers only the single character found by indexOf, drawing the currency
                // symbol at 15dp while the rest of the amount keeps the 23sp size set in
                // onInitialize.
                val start = text.indexOf("¥")
                spannable.setSpan(
                    AbsoluteSizeSpan(DeviceUtils.dpToPx(context, 15f)),
                    start,
                    start + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.itemFirst.tvStart.text = spannable

                // Using the current drawable as placeholder keeps the previous image visible until
                // the new URL loads; a null URL becomes an empty string.
                Glide.with(context).load(it.data.imageUrl.orEmpty()).placeholder(binding.imageView.drawable)
                    .into(binding.imageView)
                // Taps on the title text and on the amount are merged into one stream, and both
                // open the balance page with the same integer balance under the "balance" key.
                binding.textFirst.clicks()
                    .mergeWith(binding.itemFirst.tvStart.clicks())
                    .flatMapNextWithReport {
                        val navigator = NavRouter
                        navigator.buildPostcardFromScheme("/balance/main")
                            .withInt("balance", balance)
                            .navigation(navigator.resolveContext(context), object : BaseNavCallback {})
                    }
                    .subscribeWithReport()

                // Status is rechecked after every card emission, so a reload triggered by a top-up
                // result also reflects any change in verification.
                showRealNameStatus()
            }
            .toastOnError()
            .compose(bindUntilOnTargetInvalid())
        // Errors are shown as a toast, and the subscription ends when the page target becomes
        // invalid.
        big.subscribeWithReport()

        val small = viewModel.loadBanners()
            .doOnNext {
                bannerHolder.bind(it, 0, 0)
            }
            .compose(bindUntilOnTargetInvalid())
        small.subscribeWithReport()
    }

    fun showRealNameStatus() {
        // When verified, the row stops being clickable and loses its arrow drawable; otherwise a
        // tap starts verification with request code 1001.
        if (AccountManager.instance.isRealNameAuthenticated) {
            binding.itemSecond.root.isClickable = false
            binding.itemSecond.tvEnd.text = "已认证"
            binding.itemSecond.tvEnd.setTextColor(Color.parseColor("#999999"))
            binding.itemSecond.tvEnd.clearCompoundDrawables()
        } else {
            binding.itemSecond.root
                .onViewClickDirect { startRealNameAuth() }
                .subscribeWithReport()
            binding.itemSecond.tvEnd.text = "未认证"
            binding.itemSecond.tvEnd.setTextColor(Color.parseColor("#FF5F5F"))
            binding.itemSecond.tvEnd.setRightDrawableRes(R.drawable.O2)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TcDalteTecFragmentBinding {
        return TcDalteTecFragmentBinding.inflate(inflater, container, false)
    }

    override fun onInitialize() {
        binding.itemSecond.divider.setInvisible()
        binding.itemSecond.tvStart.text = "实名认证"
        binding.itemSecond.tvStart.setLeftDrawableRes(R.drawable.L2)
        binding.itemThird.tvStart.setLeftDrawableRes(R.drawable.M2)

        binding.itemFirst.divider.setInvisible()
        binding.itemFirst.tvEnd.setTextSize(16f)
        binding.itemFirst.tvEnd.text = "去充值"

        binding.textThird
            .onViewClickDirect { goToQrcode() }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        // One color tints the amount text, the top-up label and the top-up arrow drawable so they
        // match.
        val mainColor = getColor(R.color.w1)
        val topUpEndDrawable = TintUtils.tint(context, R.drawable.O2, mainColor)
        binding.itemFirst.tvEnd.setRightDrawable(topUpEndDrawable)

        binding.itemFirst.divider.setInvisible()
        binding.itemFirst.tvStart.setTextSize(23f)
        binding.itemFirst.tvStart.setTextColor(mainColor)
        binding.itemFirst.tvEnd.text = "去充值"
        binding.itemFirst.tvEnd.setTextColor(mainColor)
        ViewUtils.setLeftPadding(binding.itemFirst.root, 0)
        binding.itemFirst.root.setPadding(0, 0, 0, 0)
        binding.itemFirst.tvEnd.onViewClickDirect { startTopUp() }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        binding.itemThird.divider.setInvisible()
        binding.itemThird.tvStart.text = "交易记录"
        binding.itemThird.root
            .onViewClickDirect { goToTransactions() }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        // 1001: back from real-name auth, 1002: back from top-up
        mPageOwner.eventRelay
            ?.filter { it.isOk }
            ?.doOnNext {
                // Only results marked ok pass the filter. Code 1001 only re-reads AccountManager,
                // while 1002 reruns loadData to fetch the new balance from the view model.
                if (it.requestCode == 1001) {
                    showRealNameStatus()
                } else if (it.requestCode == 1002) {
                    loadData()
                }
            }
            ?.compose(bindUntilOnTargetInvalid())
            ?.subscribeWithReport()

        // Attached here, before any loadData emission binds banner content into it.
        binding.frameContainer.addView(bannerHolder.itemView)
    }

    private fun startTopUp() {
        // The request code 1002 is the one the eventRelay handler in onInitialize matches to
        // reload data.
        NavRouter.buildPostcardFromScheme("/top_up/account")
            .navigation(
                mPageOwner.activity,
                1002,
                object : BaseNavCallback {}
            )
    }

    private fun goToTransactions() {
        NavRouter.navigateSchemeToCurrent("/transactions/main")
    }

    private fun goToQrcode() {
        val activity = mPageOwner.activity
        // Opens the QR code tab through the page owner's activity instead of pushing a new page.
        RouterNavigator.openQrCodeTab(activity)
    }

    private fun startRealNameAuth() {
        // The request code 1001 makes a successful return refresh only the real-name row.
        NavRouter.buildPostcardFromScheme("/real_name/auth")
            .navigation(
                mPageOwner.activity,
                1001,
                object : BaseNavCallback {}
            )
    }

    override fun getViewModelClass(): Class<DalteTecViewModel> {
        return DalteTecViewModel::class.java
    }
}
