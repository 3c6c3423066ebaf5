package com.qualerel.android.middle.pay

import alipay.AdLoader
import alipay.AdParams
import android.app.Activity
import androidx.annotation.Keep
import callback.AdListener
import com.google.gson.annotations.SerializedName
import crash.CrashReporter
import app.json.JsonUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import ads.loader.AdLoadHelper
import app.rx.mainToMain
import textextensions.orEmpty
import com.qualerel.android.middle.data.entity.UserTipException
import wechat.WeChatPayRequest
import wechat.WeChatSdk

object PayUtil {

    const val PAY_TYPE_WECHAT = "wechatpay"
    const val PAY_TYPE_ALIPAY = "alipay"

    fun payAlipay(activity: Activity, orderInfo: String): Observable<PayResult> {
        val observable = Observable.create<PayResult> {
            launchAlipay(activity, orderInfo, createCallback(it, PAY_TYPE_ALIPAY))
        }
        return observable.mainToMain()
    }

    fun launchAlipay(activity: Activity, orderInfo: String, listener: AdListener) {
        val adLoader = AdLoader()
        val params = AdParams().apply {
            this.setParam(orderInfo.orEmpty())
        }
        AdLoadHelper.loadAd(adLoader, activity, params, listener)
    }

    fun payWechat(activity: Activity, orderInfo: WeChatPayModel): Observable<PayResult> {
        val observable = Observable.create<PayResult> {
            launchWechat(activity, orderInfo, createCallback(it, PAY_TYPE_WECHAT))
        }
        return observable.mainToMain()
    }

    fun payWechatFromJson(activity: Activity, orderInfo: String): Observable<PayResult> {
        val obj = JsonUtils.gson.fromJson(orderInfo, WeChatPayModel::class.java)
        return payWechat(activity, obj)
    }


    fun launchWechat(activity: Activity, model: WeChatPayModel, listener: AdListener) {
        val adLoader = WeChatSdk.getInstance()
        val params = WeChatPayRequest().apply {
            timestamp = model.timestamp
            sign = model.sign
            prepayid = model.prepayid
            partnerid = model.partnerid
            appid = model.appid
            noncestr = model.noncestr
            packageX = model.packageX
        }
        AdLoadHelper.loadAd(adLoader, activity, params, listener)
    }

    fun createCallback(
        emitter: ObservableEmitter<PayResult>,
        payType: String
    ): PayEmitterCallback {
        return PayEmitterCallback(emitter, payType)
    }


    @Keep
    data class WeChatPayModel(
        @SerializedName("appid") val appid: String? = null,
        @SerializedName("noncestr") val noncestr: String? = null,
        @SerializedName("package") val packageX: String? = null,
        @SerializedName("partnerid") val partnerid: String? = null,
        @SerializedName("prepayid") val prepayid: String? = null,
        @SerializedName("sign") val sign: String? = null,
        @SerializedName("timestamp") val timestamp: String? = null
    )

    class PayException(
        val isCancel: Boolean,
        val payType: String,
        val msg: String,
        private val _userTips: String
    ) : Exception("$payType:$msg"), UserTipException {
        override val userTips: String get() = _userTips
        override val userTipsBtn: String? get() = null
    }

    class PayEmitterCallback(private val emitter: ObservableEmitter<PayResult>, private val payType: String) :
        AdListener {
        override fun onFail(code: Int, message: String?) {
            val exception = PayException(false, payType, "Fail:${message.orEmpty()}", "支付失败:${message.orEmpty()}")
            CrashReporter.report(exception)
            emitter.onError(exception)
        }

        override fun cancel() {
            val exception = PayException(true, payType, "Cancel", "支付取消")
            CrashReporter.report(exception)
            emitter.onError(exception)
        }

        override fun success() {
            emitter.onNext(PayResult(payType, "支付成功"))
            emitter.onComplete()
        }
    }


    data class PayResult(val payType: String, val msg: String)
}
