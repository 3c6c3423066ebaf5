/*
 * Wraps the Umeng SDK for startup, analytics events and remote configuration. startUmeng always
 * pre-initializes, but runs full initialization only when the ClientConfig policy version is "1";
 * that step sets remote config defaults, calls UMConfigure.init and schedules an app_start event.
 * The getters read UMRemoteConfig values by key on each access: flags are true only for "1", and
 * the splash settings are parsed from JSON.
 */
package com.qualerel.transport.common.util

import android.content.Context
import androidx.annotation.Keep
import app.prefs.ClientConfig
import app.ext.subscribeWithReport
import app.feed.track.FeedTracker
import app.rx.ioToIo
import crash.CrashReporter
import app.json.JsonUtils
import com.google.gson.annotations.SerializedName
import com.qualerel.transport.common.app.R
import com.umeng.analytics.MobclickAgent
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.commonsdk.UMConfigure
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

object AppUmengUtil {

    fun startUmeng(context: Context) {
        preInitUmeng(context)
        if (!isUmengDisabled) {
            initUmengSdk(context)
        }
    }

    fun preInitUmeng(context: Context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", channel)
    }

    fun initUmengSdk(context: Context) {
        // Remote config settings and the remote_config_defaults resource are applied before
        // UMConfigure.init in this sequence.
        UMRemoteConfig.getInstance().setConfigSettings(
            RemoteConfigSettings.Builder()
                .setAutoUpdateModeEnabled(true)
                .build()
        )
        UMRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults)
        UMConfigure.init(
            context,
            "YOUR_UMENG_APP_KEY",
            channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        UMConfigure.setLogEnabled(false)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        scheduleStartEvent(context)
    }

    fun scheduleStartEvent(context: Context) {
        // timer emits a single 0L after five seconds, which AppStartReporter turns into one
        // app_start event with FeedTracker's common params.
        Observable.timer(5, TimeUnit.SECONDS)
            .ioToIo()
            .doOnNext(AppStartReporter(context))
            .subscribeWithReport()
    }

    fun isUmengEnabled(): Boolean {
        return true
    }

    /**
     * Casts each item to Number, so the observable it consumes must emit numbers, as timer's Long
     * does.
     */
    private class AppStartReporter<T : Any>(private val context: Context) : Consumer<T> {
        override fun accept(t: T) {
            reportAppStart((t as Number).toLong())
        }

        private fun reportAppStart(time: Long) {
            MobclickAgent.onEvent(context, "app_start", FeedTracker.commonParams())
        }
    }

    val channel: String
        get() = ClientConfig.instance.channelName

    val customServicePhone: String
        get() = UMRemoteConfig.getInstance().getConfigValue("custom_service_phone")

    /**
     * True for any policy version other than exactly "1"; e.g. "2" skips full Umeng initialization
     * in startUmeng.
     */
    val isUmengDisabled: Boolean
        get() = ClientConfig.instance.getPolicyVersion() != "1"

    /**
     * Only the exact string "1" counts; other values such as "true" give false.
     * isRecreateQrcodeImageAllowed uses the same rule.
     */
    fun isGrayStyleForHome(): Boolean {
        return UMRemoteConfig.getInstance().getConfigValue("use_gray_style_for_home") == "1"
    }

    /**
     * Goes to FeedTracker rather than Umeng; BaseAppBindingFragment calls it with umengPageName
     * each time a page is shown.
     */
    fun recordMessage(message: String?) {
        FeedTracker.trackSimpleEvent(message)
    }

    fun isRecreateQrcodeImageAllowed(): Boolean {
        return UMRemoteConfig.getInstance().getConfigValue("allow_recreate_qrcode_image") == "1"
    }

    val topUpTips: String
        get() = UMRemoteConfig.getInstance().getConfigValue("top_up_tips")

    /**
     * Parsed on every access; any exception from JSON parsing is reported to CrashReporter and a
     * default ImageConfig is returned instead.
     */
    val splashImageConfig: ImageConfig
        get() {
            val configValue = UMRemoteConfig.getInstance().getConfigValue("splash_image_config")
            return try {
                JsonUtils.fromJson(configValue, ImageConfig::class.java)
            } catch (e: Exception) {
                CrashReporter.report(e)
                ImageConfig()
            }
        }

    @Keep
    data class ImageConfig(
        @SerializedName("viewWidth") var viewWidth: Int = -3,
        @SerializedName("viewHeight") var viewHeight: Int = -3,
        @SerializedName("imgWidth") var imgWidth: Int = 0,
        @SerializedName("imgHeight") var imgHeight: Int = 0,
        @SerializedName("marginStart") var marginStart: Int = 0,
        @SerializedName("marginEnd") var marginEnd: Int = 0,
        @SerializedName("marginTop") var marginTop: Int = 0,
        @SerializedName("marginBottom") var marginBottom: Int = 0,
        @SerializedName("imgUrl") var imgUrl: String = "",
        @SerializedName("scaleType") var scaleType: String = "",
    )
}
