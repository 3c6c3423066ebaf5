/*
 * Splash screen page that only inflates its layout and names SampleViewModel as its view model.
 * Both lifecycle hooks are empty, so it sets up and releases nothing of its own.
 */
package app.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.transport.feature.main.databinding.TcSplashFragmentBinding
import com.qualerel.transport.feature.sample.SampleViewModel

class SplashFragment2(
    pageOwner: AppPageOwner,
    inflater: LayoutInflater,
    container: ViewGroup?,
) : BaseFragment2<TcSplashFragmentBinding, SampleViewModel>(pageOwner, inflater, container) {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): TcSplashFragmentBinding {
        // attachToParent is false, so the view is not added to container here.
        return (TcSplashFragmentBinding.inflate(
            inflater,
            container,
            false,
        ))
    }

    override fun onInitialize() {
    }

    override fun onRelease() {
    }

    override fun getViewModelClass(): Class<SampleViewModel> {
        return SampleViewModel::class.java
    }
}
