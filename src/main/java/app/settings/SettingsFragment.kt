package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.AccountManager
import app.base.BaseFragment2
import app.dialog.DialogFactory
import app.ext.onViewClick
import app.ext.setEnabledFlag
import app.ext.setInvisible
import app.ext.subscribeWithReport
import app.nav.NavRouter
import com.symetor.cdialog.BaseDialog
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.databinding.TcSettingsUiBinding
import com.qualerel.transport.me.settings.SettingsViewModel
import dialog.listener.OnDialogViewClickListener

class SettingsFragment(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    container: ViewGroup?,
) : BaseFragment2<TcSettingsUiBinding, SettingsViewModel>(owner, inflater, container) {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): TcSettingsUiBinding {
        return (TcSettingsUiBinding.inflate(
            inflater,
            container,
            false,
        ))
    }

    override fun initViews() {
        binding.profile.divider.setInvisible()

        binding.profile.title.text = "个人信息"
        // Each click stream is bound to the page lifecycle, so it stops when the page is released.
        binding.profile.root.onViewClick { NavRouter.navigate("/profile/main") }.compose(bindLifecycle()).subscribeWithReport()

        binding.accountAndSecurity.title.text = "账户与安全"
        binding.accountAndSecurity.root.onViewClick { NavRouter.navigate("/security/main") }.compose(bindLifecycle()).subscribeWithReport()

        // Read once when the views are built. It is not updated if the login state changes while
        // the page is open.
        binding.btnLogout.setEnabledFlag(AccountManager.instance.isLoggedIn)
        binding.btnLogout.onViewClick {
            showLogoutDialog()
        }.compose(bindLifecycle()).subscribeWithReport()
    }

    fun showLogoutDialog() {
        DialogFactory.create(owner.requireActivity())
            .withTitle("确定退出登录")
            .withOkButton(object : OnDialogViewClickListener {
                override fun onViewClick(
                    dialog: BaseDialog,
                    v: View,
                ): Boolean {
                    // doFinally closes the page whether logout succeeds or fails. The call is also
                    // bound to the lifecycle, so it stops if the page is released first.
                    viewModel.logout().doFinally {
                        owner.finish()
                    }.compose(bindLifecycle()).subscribeWithReport()
                    return false
                }
            }).show()
    }

    override fun onRelease() {
    }

    override fun getViewModelClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java
    }
}
