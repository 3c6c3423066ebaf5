package app.router

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import app.bootstrap.RouterNavigator
import app.nav.NavRouter
import app.preference.AppContextHolder
import com.midaza.android.middle.router.SchemeFilterActivity
import com.qualerel.transport.me.miniapp.MiniAppWxActivity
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
import testing.Routing
import toast.ToastUtils

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutingTest {
    class Login : Activity()
    class Web : Activity()
    class AboutUs : Activity()
    class Balance : Activity()
    class Main : Activity()
    class MiniApp : Activity()

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var from: Activity

    @Before
    fun setUp() {
        AppContextHolder.init(app)
        Routing.start(app)
        Routing.route("/login/main", Login::class.java)
        Routing.route("/web/main", Web::class.java)
        Routing.route("/about_us/main", AboutUs::class.java)
        Routing.route("/balance/main", Balance::class.java)
        Routing.route("/app/main", Main::class.java)
        Routing.route("/miniapp/wx", MiniApp::class.java)
        from = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun started(): Intent = Routing.nextStarted(app)!!

    @Test
    fun pathWithoutLoginOpensItsScreen() {
        NavRouter.navigateScheme(from, "/about_us/main")
        assertEquals(AboutUs::class.java.name, started().component!!.className)
    }

    @Test
    fun pathNeedingLoginOpensLoginWithNextPath() {
        NavRouter.navigateScheme(from, "/balance/main?from=me")
        val intent = started()
        assertEquals(Login::class.java.name, intent.component!!.className)
        assertEquals("/balance/main", intent.getStringExtra("key_next_path"))
        assertEquals("me", intent.getBundleExtra("key_next_path_extras")!!.getString("from"))
    }

    @Test
    fun httpsLinkOpensWebPageWithUrl() {
        NavRouter.navigateScheme(from, "https://example.com/faq?id=7")
        val intent = started()
        assertEquals(Web::class.java.name, intent.component!!.className)
        assertEquals("https://example.com/faq?id=7", intent.getStringExtra("web_url"))
    }

    @Test
    fun deepLinkOpensRouteWithQueryAsExtras() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("citytransit://m.citytransit.example/about_us/main?from=link"))
        val filter = Robolectric.buildActivity(SchemeFilterActivity::class.java, link).setup().get()
        assertTrue(filter.isFinishing)
        val intent = started()
        assertEquals(AboutUs::class.java.name, intent.component!!.className)
        assertEquals("link", intent.getStringExtra("from"))
    }

    @Test
    fun mainPageClearsStackAndCarriesTab() {
        RouterNavigator.openQrCodeTab(from)
        val intent = started()
        assertEquals(Main::class.java.name, intent.component!!.className)
        assertEquals("qrcode", intent.getStringExtra("tab_name"))
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        assertEquals(flags, intent.flags and flags)
    }

    @Test
    fun miniAppPathSplitsUserAndPagePath() {
        NavRouter.navigateScheme(from, "/miniapp/wx/gh_abc/pages/index")
        val intent = started()
        assertEquals(MiniApp::class.java.name, intent.component!!.className)
        assertEquals("gh_abc", intent.getStringExtra("user_name"))
        assertEquals("/pages/index", intent.getStringExtra("path"))
    }

    @Test
    fun bareMiniAppPathOpensLauncherWhichReportsFailure() {
        ToastUtils.init(app)
        // WeChat installed, signed as the SDK checks
        val weChatSignature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
            .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(weChatSignature))
        })
        Routing.route("/miniapp/wx", MiniAppWxActivity::class.java)
        NavRouter.navigateScheme(from, "/miniapp/wx")
        val intent = started()
        assertEquals("", intent.getStringExtra("user_name"))
        Robolectric.buildActivity(MiniAppWxActivity::class.java, intent).setup()
        assertTrue(ShadowToast.showedToast("打开微信小程序失败"))
    }
}
