package api

import account.AccountManager
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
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
    AppContextHolder.init(RuntimeEnvironment.getApplication())
    ServiceLocator.register(MiddleDataProvider::class.java, ConstantProvider(AccountData))
    return BackendServer().start().also { AppConfig.setBaseUrl(it.url()) }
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
