/*
 * Application class that, on init, connects app-wide event streams to handlers and then starts the
 * SDKs through SdkInitializer. A lifecycle listener uploads the last login time each time the app
 * returns to the foreground. API business errors arrive on the main thread. If an error carries
 * the expired-token code, the app shows a relogin dialog, clears stored user info and announces
 * logout. Login state changes are forwarded to Umeng analytics as profile sign-in or sign-off. The
 * companion instance is assigned before super.onCreate runs.
 */
package com.qualerel.transport

import android.app.Activity
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.qualerel.android.middle.data.entity.ApiBizException
import com.qualerel.transport.common.app.BaseAppApplication
import com.qualerel.transport.dazhou.R
import com.umeng.analytics.MobclickAgent
import apierror.ApiErrorObserver
import lifecycle.AppLifecycleManager
import lifecycle.AppStateListener
import login.LoginObserver
import login.LoginState
import user.UserInfoManager
import device.DeviceAppInfo
import api.ApiProvider
import request.UpdateLoginTimeBody
import rx.onNext
import rx.subscribeSafely
import startup.SdkInitializer
import textextensions.orDefault
import dialog.DialogBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference

class TransportApp : BaseAppApplication() {
    override fun onPreInit() {
        super.onPreInit()
    }

    override fun onInit() {
        super.onInit()
        setupPlaceholder()
        registerActivityCallbacks()
        observeLoginState()
        subscribeApiErrors()
        SdkInitializer.init(application)
    }

    private fun setupPlaceholder() {}

    private fun registerActivityCallbacks() {
        // The manager must be initialized before a listener is added. showReloginDialog also
        // relies on it to report the top activity.
        AppLifecycleManager.getInstance().init(this)
        AppLifecycleManager.getInstance().addAppStateListener(object : AppStateListener {
            override fun onForeground() {
                notifyAppState()
                uploadLastLoginTime()
            }

            override fun onBackground() = notifyAppState()

            override fun onTopActivityChanged(activityWeakReference: WeakReference<Activity>) = Unit
        })
    }

    private fun notifyAppState() {}

    /**
     * The request is sent only when a user is logged in. It is subscribed on the io scheduler, and
     * its result is never read.
     */
    fun uploadLastLoginTime() {
        if (UserInfoManager.get().isLogin()) {
            ApiProvider.restApi.uploadLastLoginTime(
                UpdateLoginTimeBody(
                    "YOUR_APP_ID",
                    DeviceAppInfo.instance.platformId(),
                    "android",
                    UserInfoManager.get().userToken()
                )
            ).subscribeOn(Schedulers.io()).subscribeSafely()
        }
    }

    private fun subscribeApiErrors() {
        // Business errors are observed on the main executor because handleBizError builds and
        // shows a dialog. The unknown and HTTP error streams are subscribed on io with no handler
        // attached.
        ApiErrorObserver.get().onApiBizError().observeOn(Schedulers.from(ContextCompat.getMainExecutor(this))).onNext(::handleBizError).subscribeSafely()
        ApiErrorObserver.get().onApiUnknownError().observeOn(Schedulers.io()).subscribeSafely()
        ApiErrorObserver.get().onApiHttpError().observeOn(Schedulers.io()).subscribeSafely()
    }

    private fun observeLoginState() {
        LoginObserver.get().loginStateChanged().observeOn(Schedulers.io()).onNext(::onLoginStateChanged).subscribeSafely()
    }

    private fun handleBizError(entity: ApiBizException) {
        // The dialog is shown with entity.userTips before the user data is cleared and the logout
        // notice goes out.
        if (isTokenExpired(entity)) {
            showReloginDialog(entity.userTips)
            UserInfoManager.get().clear()
            LoginObserver.get().notifyLoggedOut()
        }
    }

    private fun isTokenExpired(entity: ApiBizException): Boolean =
        "A0230" == entity.data.code()

    private fun showReloginDialog(tips: String) {
        // The top activity must be an AppCompatActivity, or the cast throws. Because the dialog
        // can't be dismissed by back or outside taps, the user must pick cancel or relogin.
        DialogBuilder()
            .attach(AppLifecycleManager.getInstance().topActivity() as AppCompatActivity)
            .message(orDefault(tips, "账号登录过期"))
            .messageColor(Color.BLACK)
            .highlightColor(ContextCompat.getColor(context, R.color.flavor_main_highlight))
            .negativeButton("取消", null)
            .positiveButton("重新登录", ReloginDialogListener())
            .cancelable(false)
            .cancelableOnTouchOutside(false)
            .show()
    }

    private fun onLoginStateChanged(state: LoginState) {
        // This runs on the io scheduler, as set in observeLoginState.
        if (state.isLoggedIn()) {
            MobclickAgent.onProfileSignIn(UserInfoManager.get().userId())
        } else {
            MobclickAgent.onProfileSignOff()
        }
    }

    companion object {
        var instance: TransportApp? = null
            private set
    }

    override fun onCreate() {
        // Assigning instance first means any code reached from super.onCreate already sees it set.
        instance = this
        super.onCreate()
    }
}
