/*
 * Builds a login screen with two tabs over a ViewPager2, each page a LoginFragment created with
 * different arguments merged with the page owner's extras. The three arrays are read by position,
 * so they must keep the same length and order; both the page count and the tab count come from
 * fragmentClasses. onInitialize installs a FragmentStateAdapter that creates each fragment on
 * demand. It then links a MagicIndicator navigator to the pager, so the tab titles and a line
 * indicator follow the selected page.
 */
package com.qualerel.android.middle.login.main.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.indicator.MagicIndicatorHelper
import app.pager.ViewPager2Helper
import binding.BaseFragment2
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.magicindicator.title.FakeBoldScaleTransitionPagerTitleView
import com.qualerel.android.middle.login.R
import com.qualerel.android.middle.login.databinding.TcLoginMainFragmentBinding
import com.qualerel.android.middle.login.way.ui.LoginFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import viewutil.BundleUtils
import viewutil.FragmentFactory

/**
 * 登录主界面，包含 tab，然后切换 fragment 的效果
 */
class LoginMainUiHolder(owner: AppPageOwner, inflater: LayoutInflater?, parent: ViewGroup?) :
    BaseFragment2<TcLoginMainFragmentBinding, LoginMainViewModel>(owner, inflater, parent) {

    private val fragmentClasses = arrayOf(LoginFragment::class.java, LoginFragment::class.java)
    /**
     * Built once when the holder is constructed, so both fragments receive the extras the page
     * owner held at that moment; index 0 passes true to createArguments and index 1 passes false.
     */
    private val fragmentArgs = arrayOf(
        BundleUtils.merge(
            LoginFragment.createArguments(true), mPageOwner.extras
        ), BundleUtils.merge(
            LoginFragment.createArguments(false), mPageOwner.extras
        )
    )

    /**
     * Titles for tabs 0 and 1, kept in the same order as fragmentClasses.
     */
    private val tabTitles = arrayOf("\u9a8c\u8bc1\u7801\u767b\u5f55", "\u8d26\u53f7\u767b\u5f55")

    private fun setupTabs() {
        binding.pager.adapter = object : FragmentStateAdapter(
            mPageOwner.fragmentManagerOwner, mPageOwner.lifecycle
        ) {
            override fun createFragment(position: Int): Fragment {
                val fragment = FragmentFactory.create(mPageOwner.requireContext(), mPageOwner.fragmentManagerOwner, fragmentClasses[position], fragmentArgs[position])
                return fragment
            }

            override fun getItemCount(): Int {
                return fragmentClasses.size
            }
        }
        // Lets the user swipe between the pages as well as tapping the tabs.
        binding.pager.isUserInputEnabled = true
        val adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragmentClasses.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tHolder = createTitleView(context, index)
                // Tapping a tab through this listener jumps straight to its page without the
                // scroll animation.
                tHolder.setOnClickListener {
                    binding.pager.setCurrentItem(index, false)
                }
                return tHolder
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // Sizes the indicator line to the title content rather than to the whole tab.
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    setColors(getColor(R.color.w1))
                }
            }
        }
        val navigator = ViewPager2Helper.createNavigator(binding.pager)
        MagicIndicatorHelper.bind(navigator, binding.indicator, adapter, false)
    }

    private fun createTitleView(
        context: Context, index: Int
    ): FakeBoldScaleTransitionPagerTitleView {
        // The index comes from the navigator and selects the title from tabTitles, so it has to
        // stay below tabTitles.size.
        val titleView = MagicIndicatorHelper.createFakeBoldTitleView(context, tabTitles[index])
        titleView.setNormalColor(getColor(R.color.t1))
        titleView.setSelectedColor(getColor(R.color.u1))
        titleView.setTextSize(20f)
        titleView.setMinScale(0.8f)
        titleView.setOnClickListener {
            binding.pager.setCurrentItem(index, true)
        }
        return titleView
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): TcLoginMainFragmentBinding {
        return TcLoginMainFragmentBinding.inflate(inflater, parent, false)
    }

    /**
     * setupTabs reads binding.pager and binding.indicator, so it is run from this initialization
     * hook.
     */
    override fun onInitialize() {
        setupTabs()
    }

    override fun getViewModelClass(): Class<LoginMainViewModel> {
        return LoginMainViewModel::class.java
    }
}
