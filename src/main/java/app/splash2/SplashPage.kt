package app.splash2

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import callback.FinishCallback
import com.symetor.cdialog.BaseDialogBuilder
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.common.util.AppUmengUtil
import com.qualerel.transport.common.util.ImageViewUtil
import com.qualerel.transport.common.util.PandaAdManager
import com.qualerel.transport.feature.main.R
import com.qualerel.transport.feature.main.databinding.TcPrivacyDialogCustomViewBinding
import com.qualerel.transport.feature.main.databinding.TcSplashFragmentBinding
import com.qualerel.transport.feature.splash.SplashViewModel
import com.umeng.commonsdk.UMConfigure
import app.prefs.ClientConfig
import app.ext.layoutInflater
import app.ext.getColor
import app.ext.subscribeWithReport
import app.preference.AppContextHolder
import io.reactivex.rxjava3.core.Observable
import page.BaseFragment2
import crash.CrashReporter
import app.rx.mainToMain
import app.bootstrap.AgreementLinks
import app.bootstrap.PatchInitializer
import app.bootstrap.PaymentHelper
import app.bootstrap.ReportInitializer

class SplashPage(
    owner: AppPageOwner, inflater: LayoutInflater, parent: ViewGroup?
) : BaseFragment2<TcSplashFragmentBinding, SplashViewModel>(owner, inflater, parent) {

    var finishCallback: FinishCallback? = null

    companion object {
        /**
         * Exceptions from the callback are reported, not rethrown, because this runs on the UI
         * thread.
         */
        private fun finishQuietly(callback: FinishCallback?) {
            if (callback == null) return
            try {
                callback.onFinish()
            } catch (t: Exception) {
                CrashReporter.report(t)
            }
        }

        private fun onLoadDone(page: SplashPage) {
            page.dispatchFinish()
        }
    }

    override fun loadData() {
        viewModel.loadImageConfig().compose(pageOwner.bindLifecycle()).doOnNext {
            ImageViewUtil.applyImageConfig(binding.ivSplash, it)
        }.subscribeWithReport()
    }

    fun proceedAfterAgree() {
        // A null callback means finish was already dispatched or never set, so the SDKs are not
        // initialised a second time.
        if (finishCallback == null) return
        initSdks()
        dispatchFinish()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TcSplashFragmentBinding {
        return TcSplashFragmentBinding.inflate(inflater, container, false)
    }

    fun initSdks() {
        try {
            // The accepted version is stored first, so needsPrivacyConsent() returns false on
            // later launches even if an SDK init below throws.
            ClientConfig.instance.setPolicyVersion("1")
            val application = AppContextHolder.getApplication()
            PatchInitializer.initPatch(application)
            ReportInitializer.initReporting(AppContextHolder.getContext(), ArrayMap())
            // The grant result is submitted before the Umeng SDK is initialised.
            UMConfigure.submitPolicyGrantResult(pageOwner.applicationContext, true)
            AppUmengUtil.initUmengSdk(AppContextHolder.getContext())
            PandaAdManager.initAd(AppContextHolder.getContext())
            PaymentHelper.initPayment(AppContextHolder.getContext())
        } catch (t: Exception) {
            // One failing init skips the remaining ones; the failure is only reported, and the
            // caller still dispatches finish.
            CrashReporter.report(t)
        }
    }

    fun showPrivacyDialog() {
        val linksText = buildString {
            append(AgreementLinks.getUserAgreementLink())
            append(" ")
            append(AgreementLinks.getPrivacyPolicyLink())
        }
        val dialogBinding = TcPrivacyDialogCustomViewBinding.inflate(pageOwner.layoutInflater, null, false)
        dialogBinding.tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        AgreementLinks.setLinkedHtml(dialogBinding.tvPrivacy, linksText)

        BaseDialogBuilder().create(pageOwner.requireActivity())
            .withTitle("用户协议与隐私政策")
            .withMsg(context.getString(R.string.U0))
            .withView(dialogBinding.root)
            .withLeftTextColor(Color.BLACK)
            .withRightTextColor(pageOwner.getColor(R.color.w1))
            .withLeftButton("暂不使用") { _, _ ->
                pageOwner.finish()
                false
            }
            .withRightButton("同意") { _, _ ->
                proceedAfterAgree()
                false
            }
            .withCancelable(false)
            .withOutsideCancelable(false)
            .showDialog()
    }

    fun dispatchFinish() {
        // The callback is cleared before posting, so it fires at most once. If there is no
        // activity, it is dropped for good.
        val callback = finishCallback
        finishCallback = null
        pageOwner.activity?.runOnUiThread { finishQuietly(callback) }
    }

    fun switchToMain() {
        val observable = Observable.just(Unit).flatMap { event ->
            if (PandaAdManager.isPandaSdkEnabled) {
                PandaAdManager.loadInteractionAd(pageOwner)
            } else {
                Observable.just(event)
            }
        }
        val stream = observable.mainToMain().compose(
            lifecycleTransformer<Unit>()
        ).doFinally {
            // Finish runs whether the ad completes, fails or is disposed with the lifecycle.
            onLoadDone(this)
        }
        stream.subscribeWithReport()
    }

    override fun bindView() {
        (pageOwner.activity as? FinishCallback)?.let { finishCallback = it }
        when {
            // Consent is checked first, so neither SDKs nor the ad load before agreement.
            needsPrivacyConsent() -> showPrivacyDialog()
            PandaAdManager.isPandaSdkEnabled -> switchToMain()
            else -> dispatchFinish()
        }
    }

    // "1" is stored once the privacy policy has been accepted
    fun needsPrivacyConsent(): Boolean {
        return ClientConfig.instance.getPolicyVersion() != "1"
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }
}
