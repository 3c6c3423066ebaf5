package com.qualerel.android.middle.login.way.ui

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import account.login.LoginRepository
import account.login.UserSession
import api.ApiProvider
import api.request.LoginBody
import app.ext.onViewClick
import app.ext.reportAndResumeEmpty
import app.ext.setEnabledFlag
import app.ext.subscribeWithReport
import app.nav.NavRouter
import app.nav.NavRoutes
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.login.databinding.TcLoginFragmentBinding
import textextensions.selectIfTrue
import toast.ToastUtils

/**
 * 登录页: by SMS code (a new phone is registered by its first login) or by account and password.
 * A successful login keeps the token and the user, opens the page the login interceptor stopped, if
 * any, and closes the login page.
 */
class LoginUiHolder(owner: AppPageOwner, inflater: LayoutInflater?, parent: ViewGroup?) :
    BaseFragment2<TcLoginFragmentBinding, LoginViewModel>(owner, inflater, parent) {

    private val loginByCaptcha: Boolean
        get() = mPageOwner.extras?.getBoolean(KEY_LOGIN_BY_CAPTCHA, true) ?: true

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcLoginFragmentBinding =
        TcLoginFragmentBinding.inflate(inflater, parent, false)

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    /**
     * LoginViewModel takes its session, so the default factory cannot build it.
     */
    override fun onPreInit() {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                LoginViewModel(UserSession(LoginRepository(ApiProvider.getApi()))) as T
        }
        viewModel = ViewModelProvider(mPageOwner, factory)[LoginViewModel::class.java]
    }

    override fun onInitialize() {
        val byCaptcha = loginByCaptcha
        binding.titleText.text = byCaptcha.selectIfTrue("验证码登录", "账号密码登录")
        binding.subtitleText.text = byCaptcha.selectIfTrue("未注册的手机号验证后将自动注册", "")
        binding.passwordEdit.hint = byCaptcha.selectIfTrue("请输入验证码", "请输入密码")
        binding.passwordEdit.inputType = byCaptcha.selectIfTrue(
            InputType.TYPE_CLASS_NUMBER,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        )
        // Only the code login sends codes.
        binding.registerText.setEnabledFlag(byCaptcha)

        binding.registerText.onViewClick {}
            .filter {
                val ok = viewModel.validateUsername(username())
                if (!ok) ToastUtils.show(getContext().getString(com.qualerel.android.middle.login.R.string.O1))
                ok
            }
            .flatMap { viewModel.sendVerificationCode(username()).reportAndResumeEmpty() }
            .doOnNext { ToastUtils.show("验证码已发送") }
            .compose(bindUntilOnTargetInvalid()).subscribeWithReport()

        viewModel.loginFormState.observe(mPageOwner.viewLifecycleOwner) { state ->
            val error = state.usernameError ?: state.passwordError
            if (error != null) {
                ToastUtils.show(getContext().getString(error))
            } else if (state.isDataValid) {
                login(byCaptcha)
            }
        }
        binding.loginButton.onViewClick {
            viewModel.submitLoginForm(username(), binding.passwordEdit.text.toString(), byCaptcha)
        }.compose(bindUntilOnTargetInvalid()).subscribeWithReport()
    }

    private fun username(): String = binding.usernameEdit.text.toString().trim()

    private fun login(byCaptcha: Boolean) {
        if (!binding.checkBox.isChecked) {
            ToastUtils.show("请先阅读并同意用户协议和隐私政策")
            return
        }
        val secret = binding.passwordEdit.text.toString()
        val body = LoginBody(
            account = username(),
            password = byCaptcha.selectIfTrue(null, secret),
            verifyCode = byCaptcha.selectIfTrue(secret, null),
        )
        viewModel.login2(body)
            .reportAndResumeEmpty()
            .doOnNext {
                ToastUtils.show("登录成功")
                val extras = mPageOwner.extras
                val nextPath = extras?.getString(NavRoutes.NavExtraKeys.nextPathKey)
                if (!nextPath.isNullOrEmpty()) {
                    NavRouter.buildPostcardFromScheme(nextPath)
                        .with(extras.getBundle(NavRoutes.NavExtraKeys.nextPathExtrasKey))
                        .navigation(mPageOwner.requireActivity())
                }
                mPageOwner.finishSafely()
            }
            .compose(bindUntilOnTargetInvalid()).subscribeWithReport()
    }

    companion object {
        private const val KEY_LOGIN_BY_CAPTCHA = "login_by_captcha"

        fun createArguments(loginByCaptcha: Boolean): Bundle =
            Bundle().apply { putBoolean(KEY_LOGIN_BY_CAPTCHA, loginByCaptcha) }
    }
}
