/*
 * Decides whether ads may run, then loads and shows a splash ad inside a container view and an
 * interaction ad that pops up over the page. Ads may run only when a remote config flag and the
 * client policy version allow it. Each SDK load is wrapped in an RxJava stream. SDK callbacks push
 * events into the emitter, a 5-second timer or timeout ends a stalled load, and lifecycle
 * composition disposes the stream along with the page, which destroys the SDK manager. Shared
 * state in the object connects the steps: a request marks an interaction as in flight, a
 * successful render sets pendingShow, and showPendingInteraction then displays the held manager.
 * initSdkIfNeeded registers the SaaS id and, for a logged-in user, a per-user token with
 * AdManager.
 */
package com.qualerel.transport.common.util

import account.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import viewutil.AppConfig
import app.preference.AppContextHolder
import binding.BindingHost
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.lifecycle.FullLifecycleObserverAdapter
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qualerel.transport.feature.main.databinding.TcMainScreenAdBinding
import com.trello.rxlifecycle4.RxLifecycle
import com.umeng.cconfig.UMRemoteConfig
import crash.CrashReporter
import app.prefs.ClientConfig
import textextensions.toMd5
import app.ext.layoutInflater
import app.ext.subscribeWithReport
import ad.SplashAdManager as PandaInteractionManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import lifecycle.SimpleFullLifecycleObserver
import com.lanmevik.media.listener.PandaInterActionListener
import com.lanmevik.media.listener.PandaSplashListener
import app.rx.ioToMain
import app.rx.mainToMain
import app.ads.AdManager
import ads.splash.SplashAdManager as PandaSplashManager
import textextensions.orDefault
import lifecycle.ActivityTracker
import lifecycle.ActivityCallback

/**
 * A singleton, so the mutable fields below are shared by every page that requests an ad.
 */
object PandaAdManager {
    const val SPLASH_AD_ID = "YOUR_SPLASH_AD_ID"
    const val INTERACTION_AD_ID = "YOUR_INTERACTION_AD_ID"

    const val SPLASH_AD_ID_2 = "YOUR_SPLASH_AD_ID_2"
    const val INTERACTION_AD_ID_2 = "YOUR_INTERACTION_AD_ID_2"

    /**
     * Set to true as soon as an interaction request starts, and while it is true both
     * showInteractionAd and showSplashAd return early. It is cleared only by destroyInteractionAd
     * or by the non-destroy branch of resetLoadStateAfterFailure.
     */
    private var hasLoadedInteraction = false
    /**
     * Seconds since the epoch. It is written when a show begins and again on interaction click or
     * close, so the 180-second throttle counts from the latest of these.
     */
    private var lastShowTime = 0L

    /**
     * The manager for the most recent interaction load. It is kept here so that
     * showPendingInteraction and destroyInteractionAd can reach it after the load callback has
     * fired.
     */
    @SuppressLint("StaticFieldLeak")
    private var pandaInteractionManager: PandaInteractionManager? = null

    /**
     * The main-looper handler given to each interaction manager. Any Throwable raised while
     * dispatching a message is reported instead of propagating on the main thread.
     */
    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (commit: Throwable) {
                CrashReporter.report(commit)
            }
        }
    }

    /**
     * The token is registered only for a logged-in user; otherwise nothing is sent to AdManager.
     */
    fun initPandaSdk() {
        if (AccountManager.instance.isLoggedIn) {
            AdManager.setBlackNumber(buildPandaSdkToken())
        }
    }

    /**
     * Only the exact string "1" enables the SDK; a missing or different value disables it.
     */
    fun isPandaSdkEnabled(): Boolean {
        return UMRemoteConfig.getInstance().getConfigValue("allow_use_panda_sdk") == "1"
    }

    fun clearAdContainer(groupLayout: ViewGroup) {
        groupLayout.removeAllViews()
    }

    fun loadInteractionAd(activity: AppPageOwner): Observable<Unit> {
        return createInteractionAdRequest(activity, INTERACTION_AD_ID)
    }

    fun isDestroyPandaSdkAfterLoadFailed(): Boolean {
        return UMRemoteConfig.getInstance().getConfigValue("ad_destroy_after_failed") == "1"
    }

    /**
     * Gate order: ads enabled, no request in flight, then the throttle. For example, with
     * lastShowTime = 1000, a call at 1150 gives 150, which is not above 180, so it does nothing; a
     * call at 1181 proceeds and sets lastShowTime to 1181.
     */
    fun showInteractionAd(owner: AppPageOwner) {
        if (!isAdEnabled()) {
            return
        }
        if (hasLoadedInteraction) {
            return
        }
        val currentTime = System.currentTimeMillis() / 1000
        // Shown at most once every 180 seconds
        if (currentTime - lastShowTime > 180L) {
            lastShowTime = currentTime
            // Uses the second interaction id. Once the load emits, TryShowInteraction displays the
            // ad, and the stream is bound to the page's result source or, when there is none, to
            // the page's destruction.
            createInteractionAdRequest(owner, INTERACTION_AD_ID_2)
                .doOnNext(TryShowInteraction(owner))
                .compose(owner.getResultSource()?.createResultSubject() ?: owner.bindUntilDestroy())
                .subscribeWithReport()
        }
    }

    /**
     * Waits 5 seconds on the main thread and then destroys the interaction manager. If no manager
     * is held at call time, nothing is scheduled.
     */
    fun scheduleDestroyPandaSdkAfterLoadFailed() {
        if (pandaInteractionManager != null) {
            val s = Observable.timer(5L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).doOnNext(TimeoutDestroyer)
            s.mainToMain().subscribeWithReport()
        }
    }

    /**
     * The SDK load is deferred until subscription, and each subscription builds a new manager that
     * replaces pandaInteractionManager. InteractionAdCallback emits and completes on render
     * success, or signals an error on failure.
     */
    fun createLoadObservable(activity: FragmentActivity, adId: String): Observable<Unit> {
        val rawObservable = Observable.create<Unit> { emitter ->
            CrashReporter.onEvent(
                AppContextHolder.getContext(),
                "panda_ad_load_start",
                AppConfig.getTag() + ":" + adId
            )
            val manager = PandaInteractionManager(AppContextHolder.getContext())
            manager.handler = mainHandler
            manager.loadAd2(activity, adId, InteractionAdCallback(emitter, adId))
            pandaInteractionManager = manager
        }
        return rawObservable
    }

    /**
     * The top activity's class name, or "unknownActivity", is logged first. destroyAd runs only
     * while some activity is on top, but the reference is dropped either way, even if destroyAd
     * throws, and hasLoadedInteraction is cleared even when no manager was held.
     */
    private fun destroyInteractionAd() {
        val current = pandaInteractionManager
        if (current != null) {
            try {
                CrashReporter.onEvent(
                    AppContextHolder.getContext(),
                    "panda_ad_interaction_destroy",
                    AppConfig.getTag() + ":" + ActivityTracker.getInstance().topActivity?.javaClass?.name.orDefault("unknownActivity")
                )
                if (ActivityTracker.getInstance().topActivity != null) {
                    current.destroyAd()
                }
            } catch (commit: Throwable) {
                CrashReporter.report(commit)
            }
            pandaInteractionManager = null
        }
        hasLoadedInteraction = false
    }

    /**
     * Remote config picks the path. Either the manager is destroyed 5 seconds later, and
     * hasLoadedInteraction stays true until then, or the reference is dropped at once without
     * destroyAd and a new request is allowed immediately.
     */
    private fun resetLoadStateAfterFailure() {
        if (isDestroyPandaSdkAfterLoadFailed()) {
            scheduleDestroyPandaSdkAfterLoadFailed()
        } else {
            pandaInteractionManager = null
            hasLoadedInteraction = false
        }
    }

    /**
     * The token is the MD5 of a fixed salt followed by the user id, so the same user always gets
     * the same token.
     */
    fun buildPandaSdkToken(): String {
        val md5 = ("YOUR_PANDA_TOKEN_SALT" + AccountManager.instance.userId).toMd5()
        return md5
    }

    fun initialize(context: Context) {
        val adManager = AdManager.getInstance()
        adManager.initWithSaasId(
            context,
            "YOUR_PANDA_SAAS_ID",
            "YOUR_PANDA_APP_KEY"
        )
        initPandaSdk()
    }

    fun initSdkIfNeeded(context: Context) {
        // Collection of app-install status is switched off on every call, before and regardless of
        // the enable checks.
        GlobalSetting.setEnableCollectAppInstallStatus(false)
        if (!isAdDisabled() && isPandaSdkEnabled()) {
            initialize(context)
        }
    }

    /**
     * A binding provider that implements SkipCheck and returns true suppresses the splash before
     * any other gate is checked.
     */
    fun showSplashAd(owner: AppPageOwner, fl_container: ViewGroup) {
        if (owner is BindingHost) {
            val p = owner.bindingProvider
            if (p is SkipCheck && p.shouldSkip()) {
                return
            }
        }
        if (!isAdEnabled()) {
            return
        }
        if (hasLoadedInteraction) {
            return
        }
        val currentTime = System.currentTimeMillis() / 1000
        // Shown at most once every 180 seconds
        if (currentTime - lastShowTime > 180L) {
            lastShowTime = currentTime
            // Inflating with attach set to true adds the ad layout to fl_container. The splash
            // image config loads on its own stream, independent of the ad result.
            val binding = TcMainScreenAdBinding.inflate(owner.layoutInflater, fl_container, true)
            fetchSplashImageConfig()
                .doOnNext(LoadSplashImage(binding))
                .subscribeWithReport()
            val pandaContainer = binding.adContainer
            // doFinally empties fl_container when the stream completes, errors or is disposed,
            // which removes the inflated layout together with the SDK view.
            createSplashAdObservable(owner, SPLASH_AD_ID_2, pandaContainer).mainToMain()
                .doFinally { clearAdContainer(fl_container) }
                .compose(owner.getResultSource()?.createResultSubject() ?: owner.bindUntilDestroy())
                .subscribeWithReport()
        }
    }

    /**
     * Unlike showSplashAd, this applies no gating or throttle, uses the first splash id and places
     * the ad directly in the caller's container.
     */
    fun loadSplashAd(owner: AppPageOwner, fl_container: ViewGroup): Observable<Unit> {
        return createSplashAdObservable(owner, SPLASH_AD_ID, fl_container)
    }

    /**
     * The listener is removed from ActivityTracker when the page is destroyed, so the tracker does
     * not keep a reference to a dead page.
     */
    fun registerInteractionLifecycle(owner: AppPageOwner) {
        if (isAdEnabled()) {
            val listener = InteractionActivityListener(owner)
            ActivityTracker.getInstance().addCallback(listener)
            owner.lifecycle.addObserver(FullLifecycleObserverAdapter(InteractionLifecycleObserver(listener)))
        }
    }

    fun registerSplashAd(owner: AppPageOwner, fl_container: FrameLayout) {
        if (isAdEnabled()) {
            val listener = SplashActivityListener(owner, fl_container)
            ActivityTracker.getInstance().addCallback(listener)
            owner.lifecycle.addObserver(FullLifecycleObserverAdapter(SplashLifecycleObserver(listener)))
        }
    }

    fun destroySplashAd(manager: PandaSplashManager) {
        try {
            manager.destroy()
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }

    /**
     * The 5-second timer starts when this method is called, not on subscription. If no display has
     * happened by then, the BehaviorSubject emits true and bindUntilEvent completes the stream.
     * Because the subject starts at false and replays its latest value, a late subscriber still
     * sees an earlier timeout.
     */
    fun createSplashAdObservable(
        owner: AppPageOwner,
        adId: String,
        fl_container: ViewGroup
    ): Observable<Unit> {
        val loadTimeoutPublishSubject = BehaviorSubject.createDefault(false)
        // Shared between SplashAdCallback, which sets it on display, and LoadTimeoutHandler, which
        // reads it.
        val isDisplay = Ref.BooleanRef()
        // Ends the splash if nothing was displayed within 5 seconds
        val filtered = Observable.timer(5L, TimeUnit.SECONDS).doOnNext(LoadTimeoutHandler(isDisplay, loadTimeoutPublishSubject))
        filtered.mainToMain().subscribeWithReport()
        // Holds the manager created inside Completable.create so that the completion and dispose
        // handlers can destroy it later.
        val pandaSplashManagerGlobal = Ref.ObjectRef<PandaSplashManager?>()
        val rawObservable = Completable.create { emitter ->
            CrashReporter.onEvent(
                AppContextHolder.getContext(),
                "panda_ad_splash_load_start",
                AppConfig.getTag() + ":" + adId
            )
            val pandaAdManager = PandaSplashManager(AppContextHolder.getContext())
            pandaSplashManagerGlobal.element = pandaAdManager
            pandaAdManager.showAd(
                owner.requireActivity(),
                fl_container,
                adId,
                SplashAdCallback(isDisplay, emitter)
            )
        }.toObservable<Unit>()
        // A click, close or timeout completes the stream and destroys the manager; disposal from
        // page destruction destroys it as well.
        return rawObservable.compose(RxLifecycle.bindUntilEvent<Unit, Boolean>(loadTimeoutPublishSubject, true))
            .compose(owner.bindUntilDestroy())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { destroySplashAdAsync(pandaSplashManagerGlobal) }
            .doOnDispose { destroySplashAdOnDispose(pandaSplashManagerGlobal) }
    }

    /**
     * Setting element to null after destroying means that whichever of this and
     * destroySplashAdAsync runs second does nothing.
     */
    fun destroySplashAdOnDispose(manager: Ref.ObjectRef<PandaSplashManager?>) {
        val splashManager = manager.element
        if (splashManager != null) {
            destroySplashAd(splashManager)
            manager.element = null
        }
    }

    /**
     * Has the same effect as destroySplashAdOnDispose; the shared reference makes the destroy
     * happen at most once.
     */
    fun destroySplashAdAsync(manager: Ref.ObjectRef<PandaSplashManager?>) {
        val splashManager = manager.element
        if (splashManager != null) {
            destroySplashAd(splashManager)
            manager.element = null
        }
    }

    /**
     * When the page has no activity or no result source, no load happens and a single Unit is
     * emitted. A downstream TryShowInteraction then shows something only if pendingShow was
     * already set.
     */
    fun createInteractionAdRequest(owner: AppPageOwner, adId: String): Observable<Unit> {
        val activityAlias = owner.activity
        if (activityAlias == null) {
            return Observable.just(Unit)
        }
        val activityResultSource = owner.getResultSource()
        if (activityResultSource == null) {
            return Observable.just(Unit)
        }
        // With destroy-after-failure enabled, a subject that never emits is bound to the result
        // source. When that binding disposes it, destroyInteractionAd runs, which ties cleanup of
        // the manager to the result source's lifetime.
        if (isDestroyPandaSdkAfterLoadFailed()) {
            PublishSubject.create<Unit>()
                .doOnDispose { destroyInteractionAd() }
                .compose(activityResultSource.createResultSubject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithReport()
        }
        // This is set before the load starts, so later show calls return early while the request
        // is pending.
        hasLoadedInteraction = true
        val timeout = createLoadObservable(activityAlias, adId)
        // The 5-second timeout sits above doOnError, so both a timeout error and errors from the
        // load itself run the reset.
        return timeout.mainToMain().timeout(5L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .doOnError(ResetOnError)
    }

    /**
     * The config is read on the IO scheduler. A blank image URL is filtered out, so the stream
     * completes empty and LoadSplashImage never runs.
     */
    fun fetchSplashImageConfig(): Observable<AppUmengUtil.ImageConfig> {
        val rawObservable = Observable.fromCallable { AppUmengUtil.splashImageConfig }
            .filter(ImageUrlFilter)
        return rawObservable.ioToMain()
    }

    object ImageUrlFilter : Predicate<AppUmengUtil.ImageConfig> {
        override fun test(it: AppUmengUtil.ImageConfig): Boolean {
            return !it.imgUrl.isBlank()
        }
    }

    object TimeoutDestroyer : Consumer<Long> {
        override fun accept(it: Long) {
            destroyInteractionAd()
        }
    }

    object ResetOnError : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            resetLoadStateAfterFailure()
        }
    }

    /**
     * A render success sets pendingShow before emitting, so the downstream TryShowInteraction
     * finds it set. Closing the ad runs the same reset as a load failure.
     */
    class InteractionAdCallback constructor(
        private val e: ObservableEmitter<Unit>,
        private val adId: String
    ) : PandaInterActionListener {
        override fun onRenderSuccess() {
            CrashReporter.onEvent(
                AppContextHolder.getContext(),
                "panda_ad_interaction",
                AppConfig.getTag() + ":" + adId
            )
            pendingShow = true
            e.onNext(Unit)
            e.onComplete()
        }

        override fun onAdClicked() {
            AppUmengUtil.recordMessage("cardbus_table_scan_click")
            lastShowTime = System.currentTimeMillis() / 1000
        }

        override fun onAdClosed() {
            AppUmengUtil.recordMessage("cardbus_table_scan_closed")
            lastShowTime = System.currentTimeMillis() / 1000
            resetLoadStateAfterFailure()
        }

        override fun onAdShow() {
            AppUmengUtil.recordMessage("cardbus_table_scan_show")
        }

        override fun onFailed(str: String?) {
            // The error travels through the 5-second timeout chain to ResetOnError.
            e.onError(PandaAdSdkException("PandaInteractionManager load failed"))
        }
    }

    /**
     * The emitted config is ignored, and splashImageConfig is read again when the image is
     * applied.
     */
    class LoadSplashImage constructor(private val binding: TcMainScreenAdBinding) : Consumer<AppUmengUtil.ImageConfig> {
        override fun accept(it: AppUmengUtil.ImageConfig) {
            val image = binding.imageView
            val viewUtil = ImageViewUtil
            val imageConfig = AppUmengUtil.splashImageConfig
            viewUtil.applyImageConfig(image, imageConfig)
        }
    }

    /**
     * Fires only if the splash has not been displayed by the time the timer ends.
     */
    class LoadTimeoutHandler constructor(
        private val isDisplay: Ref.BooleanRef,
        private val loadTimeoutPublishSubject: BehaviorSubject<Boolean>
    ) : Consumer<Long> {
        override fun accept(it: Long) {
            if (!isDisplay.element) {
                loadTimeoutPublishSubject.onNext(true)
            }
        }
    }

    /**
     * A click or close completes the stream, and a failure ends it with an error. A display only
     * records that the splash was shown, which stops the timeout from ending it.
     */
    class SplashAdCallback constructor(
        private val isDisplay: Ref.BooleanRef,
        private val emitter: CompletableEmitter
    ) : PandaSplashListener {
        override fun onSplashClick() {
            AppUmengUtil.recordMessage("splash_ad_click")
            Log.e("Splash_Ad", "点击")
            emitter.onComplete()
        }

        override fun onSplashClose() {
            Log.e("Splash_Ad", "关闭")
            AppUmengUtil.recordMessage("splash_ad_closed")
            emitter.onComplete()
        }

        override fun onSplashDisplay() {
            Log.e("Splash_Ad", "展示")
            AppUmengUtil.recordMessage("splash_ad_show")
            isDisplay.element = true
        }

        override fun onSplashLoaded() {
            Log.e("Splash_Ad", "获取成功")
        }

        override fun onSplashFailed(error: String) {
            Log.e("Splash_Ad", "失败 " + error)
            emitter.onError(PandaAdSdkException("PandaSplashManager load failed"))
        }
    }

    class TryShowInteraction constructor(private val activity: AppPageOwner) : Consumer<Unit> {
        override fun accept(it: Unit) {
            showPendingInteraction(activity)
        }
    }

    /**
     * Re-runs all the gates in showInteractionAd, but only while the page is visible.
     */
    class ShowFullAdIfVisible constructor(private val activity: AppPageOwner) : Consumer<Unit> {
        override fun accept(it: Unit) {
            if (activity.pageVisibilityState.isVisible) {
                showInteractionAd(activity)
            }
        }
    }

    /**
     * Ads count as disabled unless the policy version is exactly "1".
     */
    private fun isAdDisabled(): Boolean {
        return ClientConfig.instance.getPolicyVersion() != "1"
    }

    private fun isAdEnabled(): Boolean {
        return isPandaSdkEnabled() && !isAdDisabled()
    }

    /**
     * A rendered ad is shown at most once. pendingShow is cleared even if showAd throws or no
     * manager is held.
     */
    fun showPendingInteraction(owner: AppPageOwner) {
        if (pendingShow) {
            try {
                pandaInteractionManager?.showAd(owner.activity)
            } catch (commit: Exception) {
                CrashReporter.report(commit)
            }
            pendingShow = false
        }
    }

    /**
     * Implemented by a page's binding provider to opt that page out of splash ads.
     */
    interface SkipCheck {
        fun shouldSkip(): Boolean
    }

    interface TabCallback {
        fun scheduleDelayedNotify()

        fun isQrCodeTabSelected(): Boolean
    }

    /**
     * When an activity reported to this callback becomes invisible, the show attempt is posted to
     * the main thread, so the visibility check runs after the current dispatch.
     */
    class InteractionActivityListener(private val owner: AppPageOwner) : ActivityCallback {
        override fun onVisibilityChanged(activity: Activity, visible: Boolean) {
            if (!visible) {
                Observable.just(Unit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(ShowFullAdIfVisible(owner))
                        .subscribeWithReport()
            }
        }

        override fun onActivityReleased(activity: Activity) {
        }
    }

    /**
     * Unregisters the paired listener when the observed page is destroyed.
     */
    class InteractionLifecycleObserver(private val listener: InteractionActivityListener) : SimpleFullLifecycleObserver() {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            ActivityTracker.getInstance().removeCallback(listener)
        }
    }

    /**
     * The splash counterpart of InteractionActivityListener; a hidden activity triggers a splash
     * attempt on the owner page.
     */
    class SplashActivityListener(private val owner: AppPageOwner, private val flContainer: FrameLayout) : ActivityCallback {
        override fun onVisibilityChanged(activity: Activity, visible: Boolean) {
            if (!visible) {
                Observable.just(Unit)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(ShowSplashIfVisible(owner, flContainer))
                        .subscribeWithReport()
            }
        }

        override fun onActivityReleased(activity: Activity) {
        }
    }

    class SplashLifecycleObserver(private val listener: SplashActivityListener) : SimpleFullLifecycleObserver() {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            ActivityTracker.getInstance().removeCallback(listener)
        }
    }

    /**
     * Shows the splash only while the owner page is visible, then applies all of showSplashAd's
     * gates.
     */
    class ShowSplashIfVisible(private val owner: AppPageOwner, private val flContainer: FrameLayout) : Consumer<Unit> {
        override fun accept(it: Unit) {
            if (owner.pageVisibilityState.isVisible) {
                showSplashAd(owner, flContainer)
            }
        }
    }

    /**
     * Set by InteractionAdCallback.onRenderSuccess and consumed by showPendingInteraction.
     */
    private var pendingShow: Boolean = false
}
