package menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.ext.dpToPx
import app.ext.getDrawable
import app.ext.subscribeWithReport
import app.pagevisibility.EmptyVisibilityListener
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManagerExt
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.gyf.immersionbar.ImmersionBar
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner
import com.qualerel.transport.me.R
import com.qualerel.transport.me.databinding.TcMeFragmentBinding
import com.qualerel.transport.me.main.MeListAdapter
import com.qualerel.transport.me.main.MeListHeaderAdapter
import com.qualerel.transport.me.main.MeViewModel

class MeFragment2(
    owner: AppPageOwner,
    inflater: LayoutInflater?,
    parent: ViewGroup?
) : BaseFragment2<TcMeFragmentBinding, MeViewModel>(
    owner,
    inflater,
    parent
) {

    /**
     * Required by setLayoutViewUnBindListener; it does nothing, so the background set on bind
     * stays.
     */
    class EmptyUnbindListener : BaseLayoutHelper.LayoutViewUnBindListener {
        override fun onUnbind(layoutView: View, baseLayoutHelper: BaseLayoutHelper) {

        }

    }


    val layoutManager = VirtualLayoutManagerExt(context)
    val delegateAdapter = DelegateAdapter(layoutManager, true)

    override fun initListeners() {
        mPageOwner.pageVisibilityState.addVisibilityListener(object : EmptyVisibilityListener() {
            override fun onShown(owner: PageVisibilityOwner, shownAtBackground: Boolean) {
                super.onShown(owner, shownAtBackground)
                // Posted so the bar setup runs after pending view work; it is reapplied every time
                // the page is shown.
                mBinding.root.post {
                    val activity = mPageOwner.getActivity()
                    // The page may have no activity by the time this runs, so the setup is skipped
                    // then.
                    if (activity != null) {
                        ImmersionBar.with(activity)
                            .statusBarDarkFont(true)
                            .navigationBarEnable(false)
                            .init()
                    }
                }
            }
        })
    }

    override fun getViewModelClass(): Class<MeViewModel> {
        return MeViewModel::class.java
    }

    class BackgroundBinder(val owner: AppPageOwner) : BaseLayoutHelper.LayoutViewBindListener {

        override fun onBind(layoutView: View, baseLayoutHelper: BaseLayoutHelper) {
            // Runs on each bind of the section's layout view, giving every list section the same
            // card background.
            layoutView.background = owner.getDrawable(R.drawable.I2)
        }
    }

    override fun loadData() {
        // Errors go through the report transformer; each emitted model is bound to the list.
        val observable = viewModel.loadMeModel()
            .compose(
                errorReportTransformer()
            ).doOnNext(
                {
                    bindList(it)
                }
            )
        observable.subscribeWithReport()
    }

    fun createListAdapter(itemCount: Int, model: MeModel): DelegateAdapter.Adapter<*> {
        val linearLayoutHelper = LinearLayoutHelper()
        val margin = mPageOwner.dpToPx(10f)

        linearLayoutHelper.setLayoutViewBindListener(
            BackgroundBinder(
                mPageOwner
            )
        )

        linearLayoutHelper.setLayoutViewUnBindListener(
            EmptyUnbindListener()
        )

        // Ten dp on left, top and right with no bottom margin, so sections are spaced only by
        // their top margin.
        linearLayoutHelper.setMargin(
            margin,
            margin,
            margin,
            0
        )

        // All list sections share the "meList" tag and differ only by item count.
        val listAdapter = MeListAdapter(
            mPageOwner,
            linearLayoutHelper,
            "meList",
            itemCount,
        )

        listAdapter.setModel(model)

        return listAdapter
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): TcMeFragmentBinding {
        return TcMeFragmentBinding.inflate(inflater, parent, false)
    }

    /**
     * Every call appends four more sections to delegateAdapter; earlier ones are not removed.
     */
    private fun bindList(model: MeModel) {
        mBinding.rvMe.run {
            layoutManager = this@MeFragment2.layoutManager
            val pool = RecyclerView.RecycledViewPool()
            setRecycledViewPool(pool)
            // Keeps up to ten recycled views of view type 0.
            pool.setMaxRecycledViews(0, 10)
            adapter = delegateAdapter
            // No item animator, so rebinding does not animate rows.
            itemAnimator = null
        }

        // Section order is header, then list sections of 3, 3 and 1 items, all sharing one model.
        val adapters = arrayListOf<DelegateAdapter.Adapter<*>>(
            createHeaderAdapter(1, model)
        )

        adapters.add(
            createListAdapter(3, model)
        )

        adapters.add(
            createListAdapter(3, model)
        )

        adapters.add(
            createListAdapter(1, model)
        )

        delegateAdapter.addAdapters(adapters)
    }

    fun createHeaderAdapter(itemCount: Int, model: MeModel): DelegateAdapter.Adapter<*> {
        val linearLayoutHelper = LinearLayoutHelper()
        val listAdapter = MeListHeaderAdapter(
            mPageOwner,
            linearLayoutHelper,
            "meHeader",
            itemCount,
        )

        listAdapter.setModel(model)
        return listAdapter
    }
}
