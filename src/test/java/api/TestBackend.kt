package api

import account.AccountManager
import api.request.LoginBody
import api.request.SendSmsCodeBody
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.preference.AppContextHolder
import backend.BackendServer
import viewutil.AppConfig

/** Starts the backend stand-in and points the app at it. */
fun startBackend(): BackendServer {
    val app = RuntimeEnvironment.getApplication()
    AppContextHolder.init(app)
    // The host's network has no capabilities until given some; the loopback server is reachable.
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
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
