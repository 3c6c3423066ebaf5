/*
 * Fetches a QR code from the view model, decides from the balance and URL whether it can be shown,
 * and otherwise replaces it with a status panel that has a title, a message and an action. Page
 * visibility drives the work: on show it restarts a periodic auto-refresh, sets window flags and
 * screen brightness, and loads banners. On hide it stops the refresh and undoes brightness and
 * flags. The refresh stops when PAUSE is pushed into lifecycleSubject, which hiding and every
 * unusable or failed fetch do. qrCodeUsable is the shared state that picks the panel and decides
 * whether the screen is brightened.
 */
package com.qualerel.transport.qrcode

import account.AccountManager
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import binding.BaseFragment2
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding4.view.clicks
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.lifecycle.FullLifecycleObserverAdapter
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner
import com.qualerel.android.middle.data.entity.ApiBizException
import com.qualerel.android.middle.feed.entity.QrCodeEntity
import com.qualerel.android.middle.feed.ui.holder.banner.plana.BannerHolder
import com.qualerel.transport.qrcode.databinding.TcQrCodeFragmentBinding
import com.trello.rxlifecycle4.android.FragmentEvent
import app.ext.doOnNextEmptyWithReport
import app.ext.getErrorMessage
import app.ext.onViewClick
import app.ext.onViewClickDirect
import app.ext.resetView
import app.ext.setEnabledFlag
import app.ext.setGone
import app.ext.setInvisible
import app.ext.setRightDrawable
import app.ext.showErrorToast
import app.ext.subscribeWithReport
import app.feed.FeedItem
import app.util.BigDecimalUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import textextensions.isNullOrEmpty
import textextensions.orEmpty
import textextensions.orZero
import lifecycle.SimpleFullLifecycleObserver
import login.LoginEvent
import login.LoginObserver
import com.qualerel.android.middle.data.entity.ApiResponse
import app.qrcode.QrCodeHelper
import app.nav.BaseNavCallback
import app.nav.NavRouter
import com.trello.rxlifecycle4.RxLifecycle
import viewutil.DeviceUtils
import viewutil.TintUtils
import viewutil.ViewUtils
import util.WindowFlags
import app.pagevisibility.EmptyVisibilityListener

/**
 * BaseFragment2 creates the binding and view model. onInitialize sets up the views and then
 * registers the visibility and login observers.
 */
class QrCodeFragment2(owner: AppPageOwner, inflater: LayoutInflater?, parent: ViewGroup?) :
    BaseFragment2<TcQrCodeFragmentBinding, QrCodeViewModel>(
        owner, inflater, parent
    ) {

    /**
     * Created at construction with frameLayout1 as its parent. onInitialize clears that container
     * and then adds this holder's itemView to it.
     */
    private val bannerHolder = BannerHolder(
        mPageOwner,
        binding.frameLayout1
    )

    /**
     * True only after a fetch whose balance reaches the minimum and whose URL is non-empty. It
     * gates the brightness boost and window flags, and decides whether a later fetch error shows
     * the failure panel or only a toast.
     */
    private var qrCodeUsable = false

    /**
     * Brightness to restore. It only matters while brightnessAdjusted is true and is reset to the
     * default after each restore.
     */
    private var originalBrightness = DeviceUtils.getDefaultBrightness()
    private var brightnessAdjusted = false
    /**
     * True while the window flags are not applied, so apply and clear each act only once per
     * change.
     */
    private var windowDefault = true
    /**
     * Set by the visibility callbacks. refreshBrightness does nothing while this is false, so a
     * fetch in the background never changes the window or brightness.
     */
    private var pageShown = false
    /**
     * Event source for the auto-refresh stream's bindUntilEvent, where emitting PAUSE ends the
     * running interval. As a BehaviorSubject it replays its last event to each new subscriber.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcQrCodeFragmentBinding {
        return TcQrCodeFragmentBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<QrCodeViewModel> = QrCodeViewModel::class.java

    /**
     * 在 fragment 层级注册订阅
     */
    private fun registerObservers() {
        mPageOwner.pageVisibilityState
            .addListener(object : EmptyVisibilityListener() {
                override fun onShown(owner: PageVisibilityOwner, isFirstTimeShown: Boolean) {
                    // Must be set before refreshBrightness runs, because that method returns early
                    // while pageShown is false.
                    pageShown = true
                    updateStatusBar(isFirstTimeShown)
                    startAutoRefresh()
                    refreshBrightness()
                    loadBanners()
                }

                override fun onHidden(owner: PageVisibilityOwner) {
                    super.onHidden(owner)
                    pageShown = false
                    // Ends the auto-refresh interval so no fetches run while the page is hidden.
                    lifecycleSubject.onNext(FragmentEvent.PAUSE)
                    restoreBrightness()
                    clearWindowFlags()
                }
            })

        mPageOwner.lifecycle.addObserver(FullLifecycleObserverAdapter(object : SimpleFullLifecycleObserver() {

            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Each login event refreshes the QR code on the main thread for as long as the
                // fragment target stays valid.
                LoginObserver.get()
                    .loginObservable
                    .compose(bindUntilOnTargetInvalid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNextEmptyWithReport(LoginRefreshConsumer(this@QrCodeFragment2))
                    .subscribeWithReport()
            }
        }
        ))

        // Also runs here, not only on show. The guard inside loadBanners prevents a second fetch
        // once the data is held.
        loadBanners()
    }

    /**
     * Calls refreshQrCode for every login event and ignores the event's content.
     */
    private class LoginRefreshConsumer(private val fragment: QrCodeFragment2) : Consumer<LoginEvent> {
        override fun accept(event: LoginEvent) {
            fragment.refreshQrCode()
        }
    }

    override fun onInitialize() {
        val scaledSize = QrCodeHelper.scaledSize
        ViewUtils.setViewSize(binding.frameLayout2, scaledSize, scaledSize)
        binding.titleBar.setLeftVisibility(View.GONE)
        binding.titleBar.tvTitle.setTextColor(getColor(R.color.L1))
        binding.titleBar.tvTitle.setText(R.string.Z0)

        // Taps on the image and on the refresh text share one throttle. After an accepted tap,
        // further taps within 3 seconds are dropped. Each accepted tap restarts the auto-refresh,
        // which fetches at once.
        binding.ivQrCode.clicks()
            .mergeWith(binding.tvRefresh.clicks())
            .throttleFirst(3, TimeUnit.SECONDS)
            .doOnNextEmptyWithReport { startAutoRefresh() }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        val white = getColor(R.color.L1)
        val drawableRight = TintUtils.tint(getContext(), R.drawable.M2, white)
        binding.topUp.tvEnd.setRightDrawable(drawableRight)
        binding.topUp.divider.setInvisible()
        binding.topUp.tvTitle.textSize = 20f
        binding.topUp.tvEnd.text = "去充值"
        binding.topUp.tvEnd.setTextColor(white)
        ViewUtils.setLeftPadding(binding.topUp.root, 0)
        binding.topUp.tvEnd.onViewClick {
            NavRouter.buildPostcardFromScheme("/top_up/account").navigation(getContext(), object : BaseNavCallback {})
        }.compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        // Clears anything already in the container so the banner view is its only child.
        binding.frameLayout1.removeAllViews()
        binding.frameLayout1.addView(bannerHolder.itemView)
        registerObservers()
    }

    private val activityWindow: Window?
        get() {
            val activity = mPageOwner.activity
            return activity?.window
        }

    private fun isExpiredError(th: Throwable): Boolean {
        // True only for an ApiBizException with exactly this code, and refreshQrCode then shows
        // the login panel. Any other exception type gives false.
        return th is ApiBizException && "A0230" == th.data.code
    }

    private fun isAccountError(th: Throwable): Boolean {
        // Same check with another code. refreshQrCode sends this case to showRefundError.
        return th is ApiBizException && "C0101" == th.data.code
    }


    private fun loadBanners() {
        // Skips the fetch once the view model holds icons and banners, so later page shows reuse
        // them.
        if (viewModel.iconsAndBanners != null) {
            return
        }
        viewModel.fetchIconsAndBanners()
            .doOnNext {
                bindIcons(it.icons)
                bannerHolder.bind(it.banners, 0, 0)
            }
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    private fun bindIcons(itemEntity: FeedItem) {
        QrCodeUiHelper.bindIcons(mPageOwner, binding.rvIcons, itemEntity)
    }

    private fun refreshQrCode() {
        // When logged out, the code is marked unusable, refreshBrightness drops the brightness and
        // flags, and the login panel is shown without any request.
        if (!AccountManager.instance.isLoggedIn) {
            this.qrCodeUsable = false
            refreshBrightness()
            showLoginRequired()
            return
        }

        // Hides the unusable panel during loading only when no usable code is on screen. A visible
        // code stays until the response arrives.
        if (!qrCodeUsable) {
            binding.llQrcodeUnusable.setInvisible()
        }

        viewModel.fetchQrCode()
            .compose(bindUntilOnTargetInvalid())
            .doOnNext { response ->

                binding.llFooter.resetView()
                val activationMoney = (response.data.depositMoney).orZero()
                val minPayMoney = (response.data.minPayMoney).orZero()

                // Example: depositMoney 500 and minPayMoney 1000 make the code unusable. 1000 and
                // 1000 make it usable if qrCodeUrl is non-empty. Null amounts count as zero
                // through orZero.
                val unusable = activationMoney < minPayMoney || response.data.qrCodeUrl.isNullOrEmpty()
                binding.llQrcodeUnusable.setEnabledFlag(unusable)
                binding.topUp.tvTitle.text = "¥" + BigDecimalUtil.formatIntTwoDecimals(activationMoney)
                this.qrCodeUsable = !unusable
                if (unusable) {
                    // Stops the auto-refresh. A tap, a login event or the next page show can
                    // restart fetching.
                    lifecycleSubject.onNext(FragmentEvent.PAUSE)
                    showUnusableState(activationMoney, minPayMoney)
                } else {
                    loadQrCode(response)
                }
            }
            .doOnError { exception: Throwable? ->
                lifecycleSubject.onNext(FragmentEvent.PAUSE)
                if (isExpiredError(exception!!)) {
                    showLoginRequired()
                } else if (isAccountError(exception)) {
                    showRefundError(exception)
                } else {
                    // If a usable code is already shown, an error only shows a toast and the old
                    // code stays visible.
                    if (!qrCodeUsable) {
                        showLoadFailure(exception)
                    } else {
                        showErrorToast(exception)
                    }
                }
            }
            .doFinally {
                // Runs after both success and error, so brightness and window flags follow the
                // updated qrCodeUsable.
                refreshBrightness()
            }
            .subscribeWithReport()
    }

    private fun startAutoRefresh() {
        binding.tvRefresh.setEnabledFlag(AccountManager.instance.isLoggedIn)
        // Stop any running interval before starting a new one
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        // Needed because the subject replays its last value. Without RESUME, the new subscription
        // would receive the replayed PAUSE and end at once.
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        // doOnNext comes before takeWhile, so the tick that finds the user logged out still
        // refreshes once, which shows the login panel, and then the stream completes. With 60
        // seconds, fetches run at 0, 60, 120 seconds and so on.
        Observable.just(REFRESH_INTERVAL_SECONDS)
            .flatMap(IntervalFunction)
            .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, FragmentEvent.PAUSE))
            .compose(bindUntilOnTargetInvalid())
            .doOnNext { refreshQrCode() }
            .takeWhile(AutoRefreshPredicate)
            .subscribeWithReport()
    }

    private fun loadQrCode(response: ApiResponse<QrCodeEntity.QrCodeData>) {
        QrCodeHelper.loadQrCodeBitmap(mPageOwner, response.data.qrCodeUrl.orEmpty())
            .doOnNext({ bitmap: Bitmap? ->
                if (!bitmap!!.isRecycled) {
                    binding.ivQrCode.setImageBitmap(bitmap)
                }
            })
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()
    }

    private fun navigateTopUp(event: Unit) {
        NavRouter.navigateScheme(getContext(), "/top_up/account")
    }

    private fun showUnusableState(money: Int, minPayMoney: Int) {
        var message: String
        var title: String
        // A zero balance gets the top-up prompt. Any other balance below the minimum gets the
        // shortfall message, with minPayMoney formatted by formatIntTrimmed.
        if (money == 0) {
            title = "达州公交卡"
            message = "充值后可扫码出行"
        } else {
            title = "余额不足"
            message = "当前余额不足" + BigDecimalUtil.formatIntTrimmed(minPayMoney) + "元，暂不支持出行"
        }
        showStatusPanel(title, message, "去充值", ::navigateTopUp)
    }


    private object IntervalFunction : Function<Long, ObservableSource<Long>> {
        @Throws(Throwable::class)
        override fun apply(delaySeconds: Long): ObservableSource<Long> {
            // Emits 0, 1, 2 and so on, on the main thread: the first value immediately, then one
            // every delaySeconds.
            return Observable.interval(0, delaySeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        }

    }

    private fun showLoginRequired() {
        showStatusPanel("未登录", "请先登录", "登录") { event: Unit ->
            NavRouter.navigateScheme(getContext(), "/login/main")
        }
        // Hides the refresh text while the user is logged out.
        binding.tvRefresh.setGone()
    }


    private fun showStatusPanel(
        title: String,
        message: String,
        actionText: String,
        clickListener: Consumer<Unit>
    ) {
        binding.textView5.text = title
        binding.textView4.text = message
        binding.textView3.text = actionText

        // Clears the balance line and hides the footer. The next successful fetch brings the
        // footer back through resetView.
        binding.topUp.tvTitle.text = ""
        binding.llQrcodeUnusable.resetView()
        binding.llFooter.setGone()

        binding.llQrcodeUnusable.onViewClickDirect(clickListener)
            .compose(bindUntilOnTargetInvalid())
            .subscribeWithReport()

        // Replaces any previous code image with a fixed drawable so no stale code stays visible.
        binding.ivQrCode.setImageResource(R.drawable.n3)
    }

    private fun refreshBrightness() {
        if (!pageShown) return
        // Flags and brightness both follow qrCodeUsable: a usable code gets the flags and full
        // brightness, anything else has both undone.
        updateWindowFlags()
        if (qrCodeUsable) {
            boostBrightness()
        } else {
            restoreBrightness()
        }
    }

    private fun clearWindowFlags() {
        val window = activityWindow
        if (window != null && !windowDefault) {
            WindowFlags.clearFlags(window)
            windowDefault = true
        }
    }

    private fun updateWindowFlags() {
        if (qrCodeUsable) {
            applyWindowFlags()
        } else {
            clearWindowFlags()
        }
    }

    private fun applyWindowFlags() {
        val window = activityWindow
        if (window != null && windowDefault) {
            WindowFlags.applyFlags(window)
            windowDefault = false
        }
    }


    private fun boostBrightness() {
        if (!qrCodeUsable) return
        // This guard keeps the first saved value. Without it, a second boost would save 1f as the
        // original, and a restore would leave the screen at full brightness.
        if (!brightnessAdjusted) {
            brightnessAdjusted = true
            originalBrightness = DeviceUtils.getBrightness(mPageOwner.activity)
            DeviceUtils.setBrightness(mPageOwner.activity, 1f)
        }
    }

    private fun restoreBrightness() {
        if (brightnessAdjusted) {
            brightnessAdjusted = false
            DeviceUtils.setBrightness(mPageOwner.activity, originalBrightness)
            // After restoring, the saved value goes back to the default so an old reading is not
            // reused.
            originalBrightness = DeviceUtils.getDefaultBrightness()
        }
    }

    private fun updateStatusBar(isFirstTimeShown: Boolean) {
        val activity = mPageOwner.activity
        if (activity != null) {
            val bar = ImmersionBar.with(activity)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
            // The title bar is passed to ImmersionBar only on the first show. Later shows only
            // reapply the font and navigation bar settings.
            if (isFirstTimeShown) {
                bar.titleBar(binding.titleBar.root)
            }
            bar.init()
        }
    }


    private fun showRefundError(throwable: Throwable) {
        showStatusPanel(
            "请码失败", getErrorMessage(throwable), "取消退款",
            Consumer<Unit> {
                NavRouter.navigateScheme(getContext(), "/refund/records")
            }
        )
    }

    private fun showLoadFailure(throwable: Throwable) {
        showStatusPanel("请码失败", getErrorMessage(throwable), "刷新") { event: Unit ->
            startAutoRefresh()
        }
    }

    private object AutoRefreshPredicate : Predicate<Long> {
        @Throws(Throwable::class)
        override fun test(o: Long): Boolean {
            // Keeps the interval running only while the user is logged in.
            val flag = AccountManager.instance.isLoggedIn
            return flag
        }
    }

    companion object {
        /**
         * Period in seconds of the auto-refresh, fed to IntervalFunction through startAutoRefresh.
         */
        const val REFRESH_INTERVAL_SECONDS: Long = 60
    }
}
