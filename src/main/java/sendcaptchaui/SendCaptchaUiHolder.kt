package sendcaptchaui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ext.onViewClick
import app.ext.reportAndResumeEmpty
import app.ext.subscribeWithReport
import app.nav.NavRouter
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.databinding.TcSendCaptchaFragmentBinding
import com.qualerel.transport.me.sendcaptcha.SendCaptchaViewModel
import toast.ToastUtils

/**
 * Sends an SMS code to the account's phone, then opens the check-code page for that phone.
 */
class SendCaptchaUiHolder(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    container: ViewGroup?,
) : BaseFragment2<TcSendCaptchaFragmentBinding, SendCaptchaViewModel>(owner, inflater, container) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcSendCaptchaFragmentBinding =
        TcSendCaptchaFragmentBinding.inflate(inflater, parent, false)

    override fun getViewModelClass(): Class<SendCaptchaViewModel> = SendCaptchaViewModel::class.java

    override fun onInitialize() {
        binding.btnSend.onViewClick {}
            .flatMap {
                // A failed request shows its tip and leaves the page for another try.
                viewModel.sendCaptcha(viewModel.phone).reportAndResumeEmpty()
            }
            .doOnNext {
                ToastUtils.show("验证码已发送")
                NavRouter.buildPostcardFromScheme("/captcha/check")
                    .withString(KEY_PHONE, viewModel.phone)
                    .navigation(mPageOwner.requireActivity())
                mPageOwner.finishSafely()
            }
            .compose(bindUntilOnTargetInvalid()).subscribeWithReport()
    }

    override fun loadData() {
        viewModel.loadPhone()
            .doOnNext { binding.tvPhone.text = it }
            .compose(bindUntilOnTargetInvalid()).subscribeWithReport()
    }

    companion object {
        const val KEY_PHONE = "phone"
    }
}
