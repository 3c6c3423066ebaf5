/*
 * Adds RxJava operators for network pre-checks, unwrapping response data, click streams and error
 * handling that logs, shows a tip to the user or swallows failures. Click and per-item helpers run
 * each item through its own inner Observable, so a failing handler is logged to CrashReporter and
 * dropped while the outer stream keeps going. Error text comes from UserTipException when present
 * and otherwise from fixed fallbacks.
 */
package app.ext

import lifecycle.ActivityTracker
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.qualerel.android.middle.data.entity.BaseResponse
import com.qualerel.android.middle.data.entity.UserTipException
import app.error.ApiBizErrorMapper
import app.error.ApiErrorObserver
import app.rx.throttleFirst1s
import app.rx.throttleFirst3s
import com.jakewharton.rxbinding4.view.clicks
import com.qualerel.android.middle.data.entity.ApiBizException
import com.qualerel.android.middle.feed.data.api.NoNetworkException
import crash.CrashReporter
import dialog.DialogFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import textextensions.isNotNullOrEmpty
import textextensions.orEmpty
import toast.ToastUtils
import app.preference.AppContextHolder
import viewutil.NetworkUtil

// 添加网络判定
fun <T : Any> Observable<T>.preCheckNetwork(): Observable<T> = this
    .doOnSubscribe {
        // Checked again on every subscribe; a throw here reaches downstream as onError.
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            throw NoNetworkException()
        }
    }
    .doOnError {
        // Only ApiBizException errors are reported; other errors pass through unreported.
        if (it is ApiBizException) {
            ApiErrorObserver.get().report(it)
        }
    }

fun <Data : Any, T : BaseResponse<Data>> Observable<T>.mapEntityToData(): Observable<Data> = this
    .map { entity -> entity.data ?: throw ApiBizErrorMapper.toException(entity) }

fun View.onViewClick(onNext: Consumer<Unit>): Observable<Unit> = viewClickEvents()
    .doOnNextEmptyWithReport(onNext)

/**
 * Only the first click in each 1-second window passes.
 */
fun View.viewClickEvents(): Observable<Unit> = clicks()
    .throttleFirst1s()

/**
 * No throttling, so every click reaches onNext.
 */
fun View.onViewClickDirect(onNext: Consumer<Unit>): Observable<Unit> = clicks()
    .doOnNextEmptyWithReport(onNext)

fun View.viewClickEventsAlt(): Observable<Unit> = clicks()
    .throttleFirst3s()

/**
 * The error from a throwing onNext ends only this item's inner Observable, which becomes empty;
 * later items still flow.
 */
fun <T : Any> Observable<T>.doOnNextEmptyWithReport(onNext: Consumer<in T>): Observable<T> = flatMap {
    Observable.just(it)
        .doOnNext(onNext)
        .reportAndResumeEmpty()
}

fun <T : Any> Observable<T>.flatMapNextWithReport(onNext: Consumer<in T>): Observable<T> = this
    .throttleFirst1s()
    .flatMap {
        Observable.just(it).doOnNext(onNext)
            .reportAndResumeEmpty()
    }

fun <T : Any> Observable<T>.logOnError(): Observable<T> = doOnError { CrashReporter.instance.logCaughtException(it) }

/**
 * Logs first, then turns the error into plain completion.
 */
fun <T : Any> Observable<T>.reportAndResumeEmpty(): Observable<T> = logOnError()
    .onErrorResumeNext { Observable.empty() }

fun <T : Any> Observable<T>.toastOnError(): Observable<T> = doOnError { showErrorToast(it) }

fun <T : Any> Observable<T>.showTipOnError(): Observable<T> = doOnError {
    if (it is UserTipException) {
        showTip(err = it.userTips, btn = it.userTipsBtn)
    }
}

fun showErrorToast(it: Throwable?) = showTip(err = getErrorMessage(it), btn = getErrorButton(it))

fun getErrorButton(it: Throwable?): String? = if (it is UserTipException) it.userTipsBtn else null

fun getErrorMessage(it: Throwable?): String =
    if (it is UserTipException) if (TextUtils.isEmpty(it.userTips)) "请求出错" else it.userTips else "网络异常"

// Shows a dialog when a button text and a FragmentActivity are available, otherwise a toast
private fun showTip(btn: String?, err: String?) {
    val activity = ActivityTracker.getInstance().topActivity
    if (btn.isNotNullOrEmpty() && activity is FragmentActivity) {
        DialogFactory.instance.showAlertDialog(activity, err, btn.orEmpty())
    } else {
        ToastUtils.showToast(err)
    }
}

/**
 * subscribe() has no error consumer, so after logging the error goes on to RxJavaPlugins.onError.
 */
fun <T : Any> Observable<T>.subscribeWithReport(): Disposable = logOnError().subscribe()
