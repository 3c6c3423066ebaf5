package aboutus

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.me.about.AboutUsViewModel
import com.qualerel.transport.me.databinding.TcAboutUsFragmentBinding
import viewutil.ScreenUtils

/**
 * 关于我们: the app's version.
 */
class AboutUsPage(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    parent: ViewGroup?,
) : BaseFragment2<TcAboutUsFragmentBinding, AboutUsViewModel>(owner, inflater, parent) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcAboutUsFragmentBinding =
        TcAboutUsFragmentBinding.inflate(inflater, parent, false)

    override fun getViewModelClass(): Class<AboutUsViewModel> = AboutUsViewModel::class.java

    override fun onInitialize() {
        binding.tvVersion.text = "版本 " + ScreenUtils.getAppVersionName(context)
    }
}
