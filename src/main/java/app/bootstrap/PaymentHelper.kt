package app.bootstrap

import android.content.Context
import app.prefs.ClientConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.sydeNia.Vfuchong.IPayCallback
import com.sydeNia.Vfuchong.IPayStrategy
import com.sydeNia.Vfuchong.PayInfo
import com.sydeNia.Vfuchong.VFcRechargeFactory

/**
 * Registers the NFC recharge SDK's pay step: an order the recharge page asks to pay is paid on
 * "/nfc/pay" (PayPage), which reads payInfo and payCallback from here and reports back through it.
 */
object PaymentHelper {
    var payInfo: PayInfo? = null
    var payCallback: IPayCallback? = null

    /** At app start, only once the privacy policy was agreed (the splash page does it then). */
    fun initPaymentIfNeeded(context: Context) {
        if (ClientConfig.instance.getPolicyVersion().isNotEmpty()) {
            initPayment(context)
        }
    }

    fun initPayment(context: Context) {
        VFcRechargeFactory.createVfuchong(context).registerPay(context, IPayStrategy { activity, info, callback ->
            payInfo = info
            payCallback = callback
            ARouter.getInstance().build("/nfc/pay").navigation(activity)
        })
    }
}
