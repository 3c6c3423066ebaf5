package web

import account.AccountManager
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import api.ApiProvider
import api.logIn
import api.startBackend
import app.jsbridge.JsBridgeRegistry
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.midaza.android.framework.jsbridge.JsBridge
import com.qualerel.android.middle.feed.body.PartnerCreateOrderBody
import com.qualerel.android.middle.web.R
import com.qualerel.android.middle.web.WebActivity
import com.qualerel.transport.me.miniapp.MiniAppWxActivity
import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import toast.ToastUtils
import java.net.InetSocketAddress

/**
 * The web page `/web/main` with a page from loopback. Robolectric's WebView runs no script, so the
 * test calls the bridge's JavaScript interface as the injected script does and reads the answers
 * the bridge evaluates in the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebPageBridgeTest {

    private lateinit var backend: BackendServer
    private lateinit var pages: HttpServer
    private lateinit var webView: WebView

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        backend = startBackend()
        backend.logIn(PHONE)
        ToastUtils.init(RuntimeEnvironment.getApplication())
        JsBridgeRegistry.registerApis()
        // the router's start (App) scans dex files the host lacks; the page only asks it to inject extras
        for (owner in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            owner.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, true)
        }
        pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/page.html") { ex ->
                val html = "<script>eval(PoetJavascriptInterface.inject());poet.getJsSdkApiLevel(alert);</script>".toByteArray()
                ex.sendResponseHeaders(200, html.size.toLong()); ex.responseBody.use { it.write(html) }
            }
            start()
        }
        val url = "http://127.0.0.1:${pages.address.port}/page.html"
        val activity = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("web_url", url)).setup().get()
        webView = activity.findViewById<WebView>(R.id.dy)!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @After
    fun tearDown() {
        pages.stop(0)
        AccountManager.instance.logout()
        backend.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Calls poet.<name> through the bridge and returns the answer the bridge sent to the page. */
    private fun call(name: String, params: String = "{}"): JSONObject {
        val bridge = shadowOf(webView).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME) as JsBridge.WebAppInterface
        bridge.execute("""{"serial":"js_$name","type":1,"name":"$name","params":$params}""")
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:" + JsBridge.NATIVE_CALLBACK_FUNC + "("))
        val msg = JSONObject(js.substringAfter("(").removeSuffix(")"))
        assertEquals("js_$name", msg.getString("serial"))
        return msg.getJSONObject("result")
    }

    @Test
    fun pageCallsReachTheirHandlers() {
        val bridge = shadowOf(webView).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME) as JsBridge.WebAppInterface
        assertTrue(bridge.inject().contains("window.PoetJavascriptBridge = {"))
        assertEquals(1, call("poet.getJsSdkApiLevel").getJSONObject("result").getInt("apiLevel"))
        assertEquals(PHONE, call("poet.getUserMobile").getJSONObject("result").getString("mobile"))
        assertEquals("99999", call("poet.noSuchApi").getString("code"))

        val before = shadowOf(webView).lastEvaluatedJavascript
        bridge.execute("""{"serial":"t","type":1,"name":"poet.showToast","params":{"text":"hello"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
        assertEquals(before, shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun refundReachesTheBackendAndItsAnswerReturns() {
        val order = ApiProvider.getApi()
            .partnerCreateOrder(PartnerCreateOrderBody(300, "YOUR_APP_ID", "P1", "AliPay", 1)).blockingFirst()
        assertTrue(backend.notifyPaid(order.data!!.serialId))
        val answer = call("poet.refund", """{"orderId":"P1","cause":"changed"}""")
        assertEquals("00000", answer.getString("code"))
        assertEquals("REFUNDED", answer.getJSONObject("result").getString("status"))
    }

    @Test
    fun backingOutOfTheScannerAnswersThePageWithAnError() {
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val bridge = shadowOf(webView).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME) as JsBridge.WebAppInterface
        bridge.execute("""{"serial":"js_scan","type":1,"name":"poet.scanQrCode","params":{}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val activity = shadowOf(webView.context as Activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        val msg = JSONObject(js.substringAfter("(").removeSuffix(")"))
        assertEquals("js_scan", msg.getString("serial"))
        assertEquals("99999", msg.getJSONObject("result").getString("code"))
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun miniProgramWithoutWeChatTellsTheUser() {
        val intent = Intent().putExtra("user_name", "gh_0").putExtra("path", "pages/index")
        val activity = Robolectric.buildActivity(MiniAppWxActivity::class.java, intent).setup().get()
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    private companion object {
        const val PHONE = "13800000031"
    }
}
