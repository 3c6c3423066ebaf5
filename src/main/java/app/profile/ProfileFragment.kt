package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ext.clearCompoundDrawables
import app.ext.setInvisible
import app.util.PhoneUtil

import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.databinding.TcProfileFragmentBinding
import com.qualerel.transport.me.profile.ProfileViewModel

import app.base.BaseFragment2

import account.AccountManager

class ProfileFragment(owner: AppPageOwner, inflater: LayoutInflater,parent: ViewGroup?) : BaseFragment2<TcProfileFragmentBinding, ProfileViewModel>(owner, inflater,parent) {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TcProfileFragmentBinding {
        // Passing false leaves attaching to the caller; attaching here as well would add the view
        // twice.
        return TcProfileFragmentBinding.inflate(inflater,container,false)
    }


    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun bindData() {
        val userData = AccountManager.instance.getCurrentUser()
        mBinding.nickname.tvStart.text = "昵称"
        mBinding.nickname.tvEnd.text = userData.getNicknameAlt()
        mBinding.nickname.tvEnd.clearCompoundDrawables()
        mBinding.nickname.divider.setInvisible()
        mBinding.account.tvStart.text="账号"
        // Only the masked number reaches the screen; the full phone is never set on a view here.
        val formatMiddle = PhoneUtil.maskMiddle(userData.getPhoneAlt())
        mBinding.account.tvEnd.text = formatMiddle
        mBinding.account.tvEnd.clearCompoundDrawables()
        mBinding.gender.tvStart.text="性别"
        // Gender codes: 1 is male, 2 is female; any other value, including unset, shows empty
        // text.
        mBinding.gender.tvEnd.text = when(userData.getGenderAlt()){
            1 -> "男"
            2 -> "女"
            else -> ""
        }
        mBinding.gender.tvEnd.clearCompoundDrawables()
    }

    override fun onDestroyView() {

    }


}
