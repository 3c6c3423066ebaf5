/*
 * Builds the main screen as a three-tab ViewPager2 with a MagicIndicator tab bar. The pager and
 * the title bar share one order of tabs, set by the companion's parallel arrays of fragments,
 * icons and titles, so an index means the same tab everywhere. A tab can be chosen through the
 * "tab_name" extra, both when the page starts and on a new intent. Setup also registers the splash
 * ad and, five seconds later, runs an update check. The class also reports to PandaAdManager
 * whether the QR code tab is showing.
 */
package com.qualerel.transport.feature.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bootstrap.UpdateChecker
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.transport.common.app.BaseAppBindingFragment
import com.qualerel.transport.common.util.AppUmengUtil
import com.qualerel.transport.common.util.PandaAdManager
import com.qualerel.transport.feature.main.databinding.TcMainFragmentBinding
import com.qualerel.transport.feature.main.databinding.TcMainPagerTitleViewBinding
import com.qualerel.transport.home.main.HomeFragment
import com.qualerel.transport.me.main.MeFragment
import com.qualerel.transport.qrcode.QrCodeFragment
import binding.BaseFragment2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import app.indicator.MagicIndicatorHelper
import app.pager.ViewPager2Helper
import textextensions.isNotNullOrEmpty
import textextensions.isNullOrEmpty
import textextensions.orEmpty
import ui.tab.NoOpPagerListener
import viewutil.BundleUtils
import viewutil.DeviceUtils
import viewutil.FragmentFactory
import viewutil.ViewUtils

class MainUiHolder(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    parent: ViewGroup?
) : BaseFragment2<TcMainFragmentBinding, MainViewModel>(owner, inflater, parent),
    PandaAdManager.TabCallback {

    /**
     * initPager runs before the splash ad is registered, so the pager and indicator already exist.
     */
    override fun onInitialize() {
        initPager()
        clearWindowBackground()
        scheduleDelayedNotify()
        // The splash ad shows over the tabs, in frameLayout, when the user comes back to this page.
        PandaAdManager.registerSplashAd(mPageOwner, binding.frameLayout)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        selectTabFromBundle(BundleUtils.getExtras(intent))
    }

    /**
     * The update check runs five seconds after setup, posted on the root view so it runs on the
     * main thread.
     */
    override fun scheduleDelayedNotify() {
        binding.root.postDelayed(Runnable { UpdateChecker.checkUpdate(mPageOwner) }, 5000L)
    }

    /**
     * A missing or empty "tab_name" keeps the current tab. An unknown name goes to the home tab,
     * as getTabIndex falls back to 0.
     */
    fun selectTabFromBundle(bundle: Bundle) {
        val name = BundleUtils.getString(bundle, "tab_name", "").orEmpty()
        if (name.isNotNullOrEmpty()) {
            binding.viewPager.setCurrentItem(getTabIndex(name), false)
        }
    }

    private fun initPager() {
        // A remote flag can render the tab bar in grayscale.
        if (AppUmengUtil.isGrayStyleForHome()) {
            ViewUtils.setGrayscale(binding.magicIndicator)
        }
        // Each page is created from fragmentClasses at its position, and every page receives the
        // owner's extras.
        binding.viewPager.setAdapter(object :
            FragmentStateAdapter(mPageOwner.fragmentManagerOwner, mPageOwner.lifecycle) {
            override fun getItemCount(): Int {
                return fragmentClasses.size
            }

            override fun createFragment(position: Int): Fragment {
                return FragmentFactory.create(
                    mPageOwner.requireContext(),
                    mPageOwner.fragmentManagerOwner,
                    fragmentClasses[position],
                    mPageOwner.extras
                )
            }
        })
        // Swiping is turned off, so only the tab titles or a "tab_name" extra change the page.
        binding.viewPager.setUserInputEnabled(false)
        val pagerAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragmentClasses.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView: CommonPagerTitleView = createTitleView(context, index)
                titleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The jump is not animated, which matches the way tabs are chosen from a
                        // bundle.
                        binding.viewPager.setCurrentItem(index, false)
                    }
                })
                return titleView
            }

            // With a null indicator no underline is drawn; the selected state is shown only
            // through TitleSelectionListener.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        // With three tabs the limit is 2, so every page stays alive. The max keeps the value at
        // least 1, because ViewPager2 rejects a limit of 0.
        binding.viewPager.setOffscreenPageLimit(
            Math.max(
                pagerAdapter.getCount() - 1,
                1
            )
        )
        MagicIndicatorHelper.bind(
            ViewPager2Helper.createNavigator(binding.viewPager),
            binding.magicIndicator,
            pagerAdapter,
            true
        )
        // The start extras are read after the adapters are bound, so the chosen tab exists when it
        // is selected.
        selectTabFromBundle(mPageOwner.extras)
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcMainFragmentBinding {
        return TcMainFragmentBinding.inflate(inflater, parent, false)
    }

    /**
     * Returns indices that must match the order of fragmentClasses: "qrcode" gives 1, "me" gives
     * 2, and any other name gives 0.
     */
    private fun getTabIndex(tabName: String): Int {
        when (tabName) {
            "qrcode" -> return 1
            "me" -> return 2
        }
        return 0
    }

    /**
     * Removes the window background, so only this page's own views paint behind the tabs.
     */
    private fun clearWindowBackground() {
        val window = mPageOwner.activity?.window
        window?.setBackgroundDrawable(null)
    }

    /**
     * Index 1 is the QR code page, which is TAB_QRCODE in fragmentClasses.
     */
    override fun isQrCodeTabSelected(): Boolean {
        return binding.viewPager.currentItem == 1
    }

    /**
     * Marks the title's icon and text as selected, so selector drawables and colors can show the
     * active tab.
     */
    private class TitleSelectionListener(private val binding: TcMainPagerTitleViewBinding) :
        NoOpPagerListener() {
        override fun onSelected(index: Int, totalCount: Int) {
            binding.iconView.isSelected = true
            binding.textView.isSelected = true
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            binding.iconView.isSelected = false
            binding.textView.isSelected = false
        }
    }

    /**
     * The three arrays are read by the same tab index, so they must stay the same length and in
     * the same order as getTabIndex and the TAB_ constants.
     */
    companion object {
        const val TAB_HOME: Int = 0
        const val TAB_QRCODE: Int = 1
        const val TAB_ME: Int = 2

        val iconResIds: IntArray = intArrayOf(
            R.drawable.V2,
            R.drawable.b3,
            R.drawable.Y2
        )
        val titleResIds: IntArray = intArrayOf(
            R.string.P0,
            R.string.w0,
            R.string.Q0
        )
        val fragmentClasses: Array<Class<out BaseAppBindingFragment<out BaseFragment2<out ViewBinding, out BaseViewModel>>>> =
            arrayOf(
                HomeFragment::class.java,
                QrCodeFragment::class.java,
                MeFragment::class.java
            )
    }

    /**
     * Builds one tab title from the icon and string resources at index and attaches the selection
     * listener to it.
     */
    private fun createTitleView(context: Context, index: Int): CommonPagerTitleView {
        val titleView = CommonPagerTitleView(context)
        val titleBinding = TcMainPagerTitleViewBinding.inflate(
            LayoutInflater.from(context),
            titleView, false
        )
        titleBinding.iconView.setImageResource(iconResIds[index])
        titleBinding.textView.setText(titleResIds[index])
        titleView.setContentView(
            titleBinding.root, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The content sits at the bottom of the title view, so titles of different heights
                // line up on their lower edge.
                gravity = Gravity.BOTTOM
            }
        )
        titleBinding.textView.setTextColor(getColor(R.color.x1))
        // When a tab has no title text, the icon gets a negative 2dp bottom margin, which moves it
        // lower into the empty space.
        if (titleBinding.textView.text.isNullOrEmpty()) {
            ViewUtils.setBottomMargin(
                titleBinding.iconView,
                -DeviceUtils.dpToPx(getContext(), 2f)
            )
        }
        titleView.setOnPagerTitleChangeListener(TitleSelectionListener(titleBinding))
        return titleView
    }
}
