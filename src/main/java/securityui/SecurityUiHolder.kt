package securityui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ext.onViewClick
import app.ext.setInvisible
import app.ext.subscribeWithReport
import app.nav.NavRouter
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.databinding.TcSecurityFragmentBinding
import com.qualerel.transport.me.security.SecurityViewModel

/**
 * 账户与安全: set the login password (through the SMS code pages) and close the account.
 */
class SecurityUiHolder(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    container: ViewGroup?,
) : BaseFragment2<TcSecurityFragmentBinding, SecurityViewModel>(owner, inflater, container) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcSecurityFragmentBinding =
        TcSecurityFragmentBinding.inflate(inflater, parent, false)

    override fun getViewModelClass(): Class<SecurityViewModel> = SecurityViewModel::class.java

    override fun onInitialize() {
        binding.setPassword.tvStart.text = "设置密码"
        binding.setPassword.root.onViewClick { NavRouter.navigateSchemeToCurrent("/captcha/send") }
            .compose(bindUntilOnTargetInvalid()).subscribeWithReport()

        binding.closeAccount.tvStart.text = "注销账户"
        binding.closeAccount.divider.setInvisible()
        binding.closeAccount.root.onViewClick { NavRouter.navigateSchemeToCurrent("/account/apply_close") }
            .compose(bindUntilOnTargetInvalid()).subscribeWithReport()
    }
}
