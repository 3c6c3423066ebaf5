package api

import account.AccountManager
import api.request.LoginBody
import api.request.SendSmsCodeBody
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.preference.AppContextHolder
import app.provider.ConstantProvider
import app.provider.ServiceLocator
import backend.BackendServer
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.data.mmkv.MiddleDataProvider
import com.qualerel.android.middle.pay.PayReqModel
import io.reactivex.rxjava3.functions.BiConsumer
import paychannel.PayChannelState
import viewutil.AppConfig

/**
 * Starts the backend stand-in and points the app at it. MiddleDataProviderImpl needs the pay
 * panel, which is not in the build yet, so the request headers read the account through this
 * provider meanwhile.
 */
fun startBackend(): BackendServer {
    val app = RuntimeEnvironment.getApplication()
    AppContextHolder.init(app)
    // The host's network has no capabilities until given some; the loopback server is reachable.
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    ServiceLocator.register(MiddleDataProvider::class.java, ConstantProvider(AccountData))
    return BackendServer().start().also { AppConfig.setBaseUrl(it.url()) }
}

/** Signs [phone] in with the SMS code this stand-in issued and keeps the user, as the login page does. */
fun BackendServer.logIn(phone: String) {
    val api = ApiProvider.getApi()
    api.sendSmsCode(SendSmsCodeBody(phone)).blockingFirst()
    AccountManager.instance.saveLoginData(
        api.login(LoginBody(account = phone, verifyCode = issuedCode(phone))).blockingFirst().data!!)
    AccountManager.instance.saveUser(api.getUserInfo().blockingFirst().data!!)
}

private object AccountData : MiddleDataProvider {
    override fun userToken() = AccountManager.instance.token
    override fun userMobile() = AccountManager.instance.phone
    override fun appId() = "YOUR_APP_ID"
    override fun userAgentAppName() = "transport"
    override val env = 0
    override fun getPayResModel(
        appPageOwner: AppPageOwner,
        payReqModel: PayReqModel,
        callback: BiConsumer<PayChannelState, DialogFragment>
    ) = throw UnsupportedOperationException()
}
