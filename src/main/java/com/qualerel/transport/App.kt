/*
 * Application subclass that stores itself in a static instance and, during delayed SDK setup,
 * wires activity tracking, login observation and global API error handling before starting the
 * SDK, JS bridge, service, ad and payment helpers. Whenever a tracked activity becomes visible,
 * refreshSession sends a session request, but only while the account is logged in. Login events
 * drive analytics sign-in or sign-off and ad SDK start-up on the io scheduler. Login-expired API
 * errors show a dialog, or a toast when the top activity is not a FragmentActivity, then log out
 * and report to LoginObserver. The dialog's button routes to the login page.
 */
package com.qualerel.transport

import account.AccountManager
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import api.ApiProvider
import bootstrap.AppSdkInitializer
import com.symetor.cdialog.BaseDialog
import com.qualerel.android.middle.data.entity.ApiBizException
import com.qualerel.transport.common.app.BaseAppApplication
import com.qualerel.transport.common.util.PandaAdManager
import com.umeng.analytics.MobclickAgent
import app.prefs.ClientConfig
import dialog.DialogFactory
import app.error.ApiErrorObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import app.jsbridge.JsBridgeRegistry
import lifecycle.ActivityCallback
import lifecycle.ActivityTracker
import dialog.listener.OnDialogViewClickListener
import login.LoginEvent
import login.LoginObserver
import app.bootstrap.PaymentHelper
import api.request.SessionRequest
import com.qualerel.android.middle.data.entity.CaptchaResult
import app.nav.NavRouter
import app.ext.doOnNextEmptyWithReport
import app.ext.subscribeWithReport
import app.rx.ioToIo
import service.AppServiceInitializer
import textextensions.orDefault
import toast.ToastUtils

class App : BaseAppApplication() {

    override fun onCreate() {
        // Assigned before super.onCreate, so anything the base onCreate triggers that reads
        // App.instance gets this object instead of null.
        instance = this
        super.onCreate()
    }

    override fun initDelayedSdks() {
        super.initDelayedSdks()
        registerActivityCallbacks()
        observeLogin()
        observeApiErrors()

        AppSdkInitializer.init(getApplication())
        JsBridgeRegistry.registerApis()
        AppServiceInitializer.init()

        PandaAdManager.initSdkIfNeeded(getContext())
        PaymentHelper.initPaymentIfNeeded(getContext())
    }

    override fun initSdks() {
        super.initSdks()
    }

    /**
     * 注册Activity生命周期回调
     */
    fun registerActivityCallbacks() {
        ActivityTracker.getInstance().init(this)
        // onActivityCreated does nothing; only visibility changes reach onActivityStateChanged.
        ActivityTracker.getInstance().addCallback(object : ActivityCallback {
            override fun onActivityCreated(activity: Activity) {}

            override fun onVisibilityChanged(activity: Activity, isVisible: Boolean) {
                onActivityStateChanged(activity, isVisible)
            }

            private fun onActivityStateChanged(activity: Activity, isVisible: Boolean) {
                // onActivityChanged is an empty hook run on every visibility change, while a
                // session refresh runs only when an activity becomes visible, not when it is
                // hidden.
                onActivityChanged()
                if (isVisible) {
                    refreshSession()
                }
            }
        })
    }

    /**
     * Activity状态改变回调
     */
    private fun onActivityChanged() {}

    /**
     * 观察全局接口错误（登录过期等）
     */
    fun observeApiErrors() {
        // Only errors whose data code equals "A0230" show the dialog, log out and report. All
        // other errors pass through untouched. Handled on the main thread, where the dialog is shown.
        ApiErrorObserver.get().observable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNextEmptyWithReport { error ->
                if (isLoginExpiredCode(error)) {
                    // The dialog uses the error's own user tips, then the account is logged out
                    // and the logout reported, all on the main thread.
                    showLoginExpiredDialog(error.userTips)
                    AccountManager.instance.logout()
                    LoginObserver.get().report()
                }
            }
            .subscribeWithReport()
    }

    /**
     * 观察登录状态变化
     */
    fun observeLogin() {
        // Login events are consumed on the io scheduler rather than on the emitting thread before
        // LoginStateConsumer handles them.
        LoginObserver.get().loginObservable
            .observeOn(Schedulers.io())
            .doOnNextEmptyWithReport(LoginStateConsumer)
            .subscribeWithReport()
    }

    /**
     * 刷新会话
     */
    fun refreshSession() {
        // Emits a single tick; the filter drops it when no one is logged in, so no request is
        // sent, otherwise flatMap swaps it for the session request.
        Observable.just(Unit)
            .ioToIo()
            .filter(LoginCheckPredicate)
            .flatMap(RefreshSessionFunction)
            .subscribeWithReport()
    }

    /**
     * 显示登录过期提示对话框
     */
    private fun showLoginExpiredDialog(tips: String?) {
        // A fixed fallback message replaces tips when tips carries no usable value.
        val message = tips.orDefault("账号登录过期")
        val topActivity = ActivityTracker.getInstance().topActivity

        // The dialog needs a FragmentActivity; when the top activity is null or any other type, a
        // toast with the message plus a re-login prompt is shown instead.
        if (topActivity is FragmentActivity) {
            DialogFactory.create(topActivity)
                .withMsg(message)
                .withRightButton("重新登录", LoginDialogListener())
                .showDialog()
        } else {
            ToastUtils.showToast("$message，请重新登录")
        }
    }

    /**
     * 判断是否是登录过期错误代码
     */
    private fun isLoginExpiredCode(entity: ApiBizException): Boolean {
        // Returns true only on an exact match; a null code gives false because Kotlin's == is
        // null-safe.
        return "A0230" == entity.data.code
    }

    /**
     * 登录状态变化Consumer
     */
    private object LoginStateConsumer : Consumer<LoginEvent> {
        /**
         * On login, analytics is signed in with the current user id and the ad SDK is started; on
         * logout, only analytics is signed off.
         */
        override fun accept(event: LoginEvent) {
            if (event.isLoggedIn) {
                MobclickAgent.onProfileSignIn(AccountManager.instance.userId)
                PandaAdManager.initPandaSdk()
            } else {
                MobclickAgent.onProfileSignOff()
            }
        }
    }

    /**
     * 登录检查Predicate
     */
    private object LoginCheckPredicate : Predicate<Unit> {
        override fun test(event: Unit): Boolean {
            // Read when the tick reaches the filter, so the check reflects login state at refresh
            // time, not at subscription setup.
            return AccountManager.instance.isLoggedIn
        }
    }

    /**
     * 刷新会话的Function
     */
    private object RefreshSessionFunction : Function<Unit, ObservableSource<out CaptchaResult>> {
        override fun apply(event: Unit): ObservableSource<out CaptchaResult> {
            // The request carries the app id, the platform id from ClientConfig, the literal
            // "android" and the current token, and the response is typed as CaptchaResult.
            return ApiProvider.getApi().request(
                SessionRequest(
                    "YOUR_APP_ID",
                    ClientConfig.instance.getPlatformId(),
                    "android",
                    AccountManager.instance.token
                )
            )
        }
    }

    /**
     * 登录对话框点击监听
     */
    internal class LoginDialogListener : OnDialogViewClickListener {
        override fun onViewClick(dialog: BaseDialog, v: View): Boolean {
            // Opens the login route from the current context when the dialog's right button is
            // tapped.
            NavRouter.navigateSchemeToCurrent("/login/main")
            return false
        }
    }

    companion object {
        /**
         * The private setter means only App itself assigns this; it stays null until onCreate
         * runs.
         */
        var instance: App? = null
            private set
    }
}
