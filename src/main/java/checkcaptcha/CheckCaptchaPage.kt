package checkcaptcha

import android.view.LayoutInflater
import android.view.ViewGroup
import api.ApiProvider
import api.request.CheckVerifyCodeBody
import app.ext.mapEntityToData
import app.ext.onViewClick
import app.ext.reportAndResumeEmpty
import app.ext.showTipOnError
import app.ext.subscribeWithReport
import app.nav.NavRouter
import app.rx.ioToMain
import app.util.PhoneUtil
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.transport.me.databinding.TcCheckCaptchaFragmentBinding
import toast.ToastUtils

/**
 * Checks the SMS code sent to the phone in the extras; the server answers with an auth code that
 * lets the set-password page change the password.
 */
class CheckCaptchaPage(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    parent: ViewGroup?,
) : BaseFragment2<TcCheckCaptchaFragmentBinding, BaseViewModel>(owner, inflater, parent) {

    private val phone: String
        get() = mPageOwner.extras?.getString(KEY_PHONE).orEmpty()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcCheckCaptchaFragmentBinding =
        TcCheckCaptchaFragmentBinding.inflate(inflater, parent, false)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun onInitialize() {
        binding.tvPhone.text = "验证码已发送至 " + PhoneUtil.maskMiddle(phone)
        binding.btnNext.onViewClick {}
            .filter {
                val ok = binding.etCode.text.length == CODE_LENGTH
                if (!ok) ToastUtils.show("请输入6位验证码")
                ok
            }
            .flatMap {
                ApiProvider.getApi()
                    .checkVerifyCode(CheckVerifyCodeBody(phone, binding.etCode.text.toString(), true))
                    .mapEntityToData()
                    .ioToMain()
                    .showTipOnError()
                    .reportAndResumeEmpty()
            }
            .doOnNext { authCode ->
                NavRouter.buildPostcardFromScheme("/password/set")
                    .withString(KEY_AUTH_CODE, authCode)
                    .navigation(mPageOwner.requireActivity())
                mPageOwner.finishSafely()
            }
            .compose(bindUntilOnTargetInvalid()).subscribeWithReport()
    }

    companion object {
        const val KEY_PHONE = "phone"
        const val KEY_AUTH_CODE = "auth_code"
        private const val CODE_LENGTH = 6
    }
}
