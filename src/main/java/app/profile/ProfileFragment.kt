/*
 * Fills the profile page's three settings rows from AccountManager's current user: nickname,
 * masked phone and gender, each under a label. The base fragment gets the inflated binding and the
 * ProfileViewModel class, but onInitialize writes the rows straight through the binding without
 * using the view model, clearing each value's compound drawables.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ext.clearCompoundDrawables
import app.ext.setInvisible
import app.util.PhoneUtil

import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.databinding.TcProfileFragmentBinding
import com.qualerel.transport.me.profile.ProfileViewModel

import binding.BaseFragment2

import account.AccountManager

class ProfileFragment(owner: AppPageOwner, inflater: LayoutInflater,parent: ViewGroup?) : BaseFragment2<TcProfileFragmentBinding, ProfileViewModel>(owner, inflater,parent) {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcProfileFragmentBinding {
        // Passing false keeps the view detached; container only supplies layout parameters.
        return TcProfileFragmentBinding.inflate(inflater,container,false)
    }


    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun onInitialize() {
        val userData = AccountManager.instance.getCurrentUser()
        binding.tcSettingsCommonItemBinding.tvStart.text = "昵称"
        binding.tcSettingsCommonItemBinding.tvEnd.text = userData.nickname
        binding.tcSettingsCommonItemBinding.tvEnd.clearCompoundDrawables()
        // Only the first row hides its divider.
        binding.tcSettingsCommonItemBinding.divider.setInvisible()
        binding.tcSettingsCommonItemBinding1.tvStart.text="账号"
        val formatMiddle = PhoneUtil.maskMiddle(userData.phone)
        binding.tcSettingsCommonItemBinding1.tvEnd.text = formatMiddle
        binding.tcSettingsCommonItemBinding1.tvEnd.clearCompoundDrawables()
        binding.tcSettingsCommonItemBinding2.tvStart.text="性别"
        // Gender 1 shows 男 and 2 shows 女; any other value, such as 0, leaves the text empty.
        binding.tcSettingsCommonItemBinding2.tvEnd.text = when(userData.gender){
            1 -> "男"
            2 -> "女"
            else -> ""
        }
        binding.tcSettingsCommonItemBinding2.tvEnd.clearCompoundDrawables()
    }



}
