package setpasswordui

import android.view.LayoutInflater
import android.view.ViewGroup
import api.request.SetPasswordBody
import app.ext.onViewClick
import app.ext.reportAndResumeEmpty
import app.ext.showTipOnError
import app.ext.subscribeWithReport
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.databinding.TcSetPasswordFragmentBinding
import com.qualerel.transport.me.setpassword.SetPasswordViewModel
import toast.ToastUtils
import validator.LoginValidator

/**
 * Sets the login password with the auth code the check-code page got for the account's phone.
 */
class SetPasswordUiHolder(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    container: ViewGroup?,
) : BaseFragment2<TcSetPasswordFragmentBinding, SetPasswordViewModel>(owner, inflater, container) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcSetPasswordFragmentBinding =
        TcSetPasswordFragmentBinding.inflate(inflater, parent, false)

    override fun getViewModelClass(): Class<SetPasswordViewModel> = SetPasswordViewModel::class.java

    override fun onInitialize() {
        binding.btnSubmit.onViewClick {}
            .filter {
                val password = binding.etPassword.text.toString()
                when {
                    !LoginValidator.checkPassword(password, false) -> ToastUtils.show("请输入6-20位密码")
                    password != binding.etConfirm.text.toString() -> ToastUtils.show("两次输入的密码不一致")
                    else -> return@filter true
                }
                false
            }
            .flatMap {
                val authCode = mPageOwner.extras?.getString(KEY_AUTH_CODE)
                viewModel.setPassword(SetPasswordBody(binding.etPassword.text.toString(), authCode))
                    .showTipOnError()
                    .reportAndResumeEmpty()
            }
            .doOnNext {
                ToastUtils.show("密码设置成功")
                mPageOwner.finishSafely()
            }
            .compose(bindUntilOnTargetInvalid()).subscribeWithReport()
    }

    companion object {
        const val KEY_AUTH_CODE = "auth_code"
    }
}
