package homepage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.subscribeWithReport
import app.feed.FeedItem
import app.feed.FeedState
import app.feed2.FeedAdapterHelper
import app.util.CollectionUtil
import com.alibaba.android.vlayout.DelegateAdapterExt
import com.alibaba.android.vlayout.VirtualLayoutManagerExt
import com.gyf.immersionbar.ImmersionBar
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.entity.FeedEntity
import com.qualerel.android.middle.feed.ui.holder.EmptyHolder
import com.qualerel.transport.common.util.AppUmengUtil
import com.qualerel.transport.common.util.PandaAdManager
import com.qualerel.transport.home.databinding.TcHomeFragmentBinding
import com.qualerel.transport.home.main.HomeViewModel
import app.pagevisibility.EmptyVisibilityListener
import feed.FeedDelegateFactory
import fb.f_2
import io.reactivex.rxjava3.core.Observable
import basepage.BaseFragment2
import refresh.listener.h
import viewutil.setGrayscale

class HomeFragment2(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    parent: ViewGroup?
):BaseFragment2<TcHomeFragmentBinding, HomeViewModel>(owner, inflater, parent) {
    private  var  layoutManager: VirtualLayoutManagerExt

    private  var  adapter: DelegateAdapterExt

    private val  feedAdapter: FeedAdapterHelper<FeedState,FeedEntity.FeedModule,FeedItem,RViewBindingHolder<ViewBinding, FeedItem>>

    init{
        layoutManager = VirtualLayoutManagerExt(context)


        // The layout manager must exist first, because the delegate adapter is built from it.
        val delegateAdapterExt = DelegateAdapterExt(layoutManager,true)

        adapter = delegateAdapterExt.setEmptyHolderFactory { parent, viewType ->
            EmptyHolder(owner, parent)
        }

        // The feed helper is built on the adapter only after the empty holder factory is set.
        feedAdapter = FeedDelegateFactory.createDelegate(owner,adapter)
    }



    override fun loadInitialData() {
        // The first load may use the cache and replaces any existing items.
        getData(true, true).subscribeWithReport()
    }

    private fun getData(needCache: Boolean, reset: Boolean): Observable<FeedState> {
        // Items are updated on every emission. The lifecycle binding is applied last, so it covers
        // the whole chain, including the updates.
        return viewModel.feeds2(needCache, reset)
            .doOnNext {
                updateItems(reset,it)
            }
            .compose(bindLifecycle())
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TcHomeFragmentBinding {
        return TcHomeFragmentBinding.inflate(inflater, parent, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    private fun setupViews() {
        with(mBinding) {

            rvHome.layoutManager = layoutManager
            val recycledViewPool = RecyclerView.RecycledViewPool()
            rvHome.setRecycledViewPool(recycledViewPool)
            // Keeps up to 10 recycled holders of view type 0, more than the pool's default of 5.
            recycledViewPool.setMaxRecycledViews(0, 10)
            rvHome.adapter = adapter
            // With no item animator, no animations run when items are reset or appended.
            rvHome.itemAnimator = null

            refreshView.z(object : h {
                override fun s(refreshLayout: f_2) {
                    // Loads without the cache and appends. doFinally calls the layout back whether
                    // the load completes, fails or is disposed.
                    getData(false, reset = false)
                        .doFinally { refreshLayout.V() }
                        .subscribeWithReport()
                }

                override fun h(refreshLayout: f_2) {
                    // Loads without the cache and replaces all items. The layout is called back in
                    // every outcome.
                    getData(false, reset = true)
                        .doFinally { refreshLayout.t() }
                        .subscribeWithReport()

                }
            })

        }
    }



    private fun updateItems(reset: Boolean, state: FeedState) {
        // A null or empty item list leaves the adapter unchanged.
        if (!CollectionUtil.isEmptyOrNull(state.items)) {
            if (reset) {
                feedAdapter.reset(state)
            } else {
                feedAdapter.append(state)
            }
        }
        // This runs for every emission, even when no items arrived.
        mBinding.refreshView.a(!state.isVisible)
    }

    override fun onPageInit() {
        if (AppUmengUtil.isGrayStyleForHome())
            mBinding.root.setGrayscale()
        setupViews()

        with(mPageOwner.pageVisibilityState) {
            addListener(object : EmptyVisibilityListener() {
                override fun onShown(owner: PageVisibilityOwner, visible: Boolean) {
                    super.onShown(owner, visible)
                    // With no activity attached, the bars are left unstyled.
                    mPageOwner.activity?.let {
                        ImmersionBar.with(it)
                            .statusBarDarkFont(false)
                            .navigationBarEnable(false)
                            .apply {
                                if (visible)
                                    // The title bar is applied only while the page is shown.
                                    titleBar(mBinding.titleLayout.root)
                            }
                            .init()
                    }
                }

            })
        }
        PandaAdManager.registerInteractionLifecycle(mPageOwner)
        PandaAdManager.showPendingInteraction(mPageOwner)
    }
}
