/*
 * Turns feed page data into a list of vlayout module adapters. Consecutive items with the same
 * module type, as the data adapter reports it, are grouped into one FeedModuleAdapter whose count
 * is the length of that run. reset rebuilds the list from index 0 and notifies a full change.
 * append merges a new page into the data, extends the last adapter when the first new item
 * continues its run, adds adapters for later runs and notifies only the inserted ranges.
 */
package app.feed2

import androidx.viewbinding.ViewBinding
import app.util.CollectionUtil
import app.util.StringUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.DelegateAdapterExt
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedModuleAdapter
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import textextensions.orZero
import java.util.ArrayList

class FeedAdapterHelper<Content, ModuleData, ItemData, CellHolder : RViewBindingHolder<out ViewBinding, ItemData>>(
    val owner:AppPageOwner,
    private val delegateAdapter: DelegateAdapterExt,
    private val dataAdapter: FeedDataAdapter<Content, ModuleData, ItemData>,
    private val holderAdapter: ViewHolderFactory<ItemData, CellHolder>,
    private val layoutHelperAdapter: LayoutHelperProvider<ModuleData>,
) {

    /**
     * When adapters already exist, the last adapter, the module type of the last existing item and
     * the current total count are captured before appendPage runs, so populateModules can resume
     * from there. With no adapters, the page is used as the whole content and everything is built
     * from index 0.
     */
    fun append(appendFeedModel: Content) {
        var preAdapter: FeedModuleAdapter<Content, ModuleData, ItemData, CellHolder>? = null
        var preType: String? = null
        var feedModel: Content? = appendFeedModel
        var positionStart = 0
        // 先按当前先添加进去
        if (delegateAdapter.adaptersCount > 0) {
            preAdapter =
                delegateAdapter.findAdapterByIndex(
                    delegateAdapter.adaptersCount - 1) as FeedModuleAdapter<Content, ModuleData, ItemData, CellHolder>
            preType = dataAdapter.getModuleType(dataAdapter.getItemCount() - 1)
            // This delegate total becomes a data index in populateModules, so the delegate and the
            // data adapter must hold the same number of items before an append.
            positionStart = delegateAdapter.itemCount
            feedModel = dataAdapter.appendPage(appendFeedModel)
        }
        update(feedModel, preType.orEmpty(), preAdapter, positionStart)
    }

    /**
     * @param preAdapter 上一次更新的adapter
     * @param preItemType 上一次的itemtype
     * @param startIndex 上一次更新startIndex
     *
     * 更新data
     */
    fun update(
        data: Content?,
        preItemType: String,
        preAdapter: FeedModuleAdapter<Content, ModuleData, ItemData, CellHolder>?,
        startIndex: Int,
    ) {
        dataAdapter.setPageData(data)
        // An empty page clears all adapters instead of building any.
        if (dataAdapter.getItemCount() > 0) {
            populateModules(preAdapter, preItemType, startIndex, data)
        } else {
            delegateAdapter.clear()
        }
    }

    fun reset(data: Content) {
        // With no previous adapter, populateModules replaces the adapter list wholesale, so a full
        // change notification follows.
        update(data, "", null, 0)
        delegateAdapter.notifyDataSetChanged()
    }

    /**
     * 填充模型
     *
     * @param data 数据
     */
    fun populateModules(
        preAdapter: FeedModuleAdapter<Content, ModuleData, ItemData, CellHolder>?, preItemType: String, startIndex: Int,
        data: Content?,
    ) {

        // Counting continues from the previous adapter's size so that new items of the same type
        // extend it; offset keeps that starting size for the insert notification.
        var currentCellCount = preAdapter?.itemCount ?: 0
        val adapter = ArrayList<DelegateAdapter.Adapter<*>>()
        val offset = preAdapter?.itemCount.orZero()
        var currentType = preItemType
        var currentAdapter: FeedModuleAdapter<Content, ModuleData, ItemData, CellHolder>? = preAdapter
        // Example: existing types [a, a, b] are held by adapters A(2) and B(1), and an appended
        // page adds [b, c]. The loop starts at 3 with type b, so B grows to 2; then c starts C(1).
        // C is added, B is notified of one item at its local position 1, and the delegate is
        // notified of two items from position 3.
        for (i in startIndex until dataAdapter.getItemCount()) {
            val feedType = dataAdapter.getModuleType(i)
            // The null check makes the first item of a fresh build start an adapter, even when its
            // type equals the empty starting type.
            if (StringUtil.equalsSafe(currentType, feedType) && currentAdapter != null) {
                currentCellCount++
            } else {
                // Both the item type and the module type passed here come from getModuleType for
                // the same index.
                currentAdapter = createModuleAdapter(
                    feedType, dataAdapter.getModuleType(i), dataAdapter.getModule(i)
                ).also {
                    // 初始化adapter
                    dataAdapter.setPageData(data)
                    adapter.add(it)
                    currentType = feedType
                    currentCellCount = 1
                }
            }
            // setCount runs for every item, so the current adapter's count always equals the items
            // seen in its run so far.
            currentAdapter?.setCount(currentCellCount)
        }
        if (preAdapter == null) {
            // With no previous adapter, the list is replaced rather than extended, and this branch
            // sends no insert notification itself.
            delegateAdapter.setAdapters(adapter)
        } else {
            dataAdapter.setPageData(data)
            if (!CollectionUtil.isEmptyOrNull(adapter)) {
                delegateAdapter.addAdapters(adapter)
            }
            // These positions are local to the previous adapter: from its old size up to its new
            // size.
            preAdapter.notifyItemRangeInserted(offset, preAdapter.itemCount - offset)
            // These are global positions, from the first appended item to the end of the data.
            delegateAdapter.notifyItemRangeInserted(startIndex, dataAdapter.getItemCount() - startIndex)
        }
    }

    fun createModuleAdapter(
        itemType: String, moduleType: String, module: ModuleData?,
    ): FeedModuleAdapter<Content, ModuleData, ItemData, CellHolder> {
        // Each module adapter starts with a count of 0 and takes its layout helper from the
        // provider, chosen by module type and module data.
        return FeedModuleAdapter<Content, ModuleData, ItemData, CellHolder>(
            owner, layoutHelperAdapter.createLayoutHelper(owner, moduleType, module), itemType, 0, holderAdapter
        ).apply {
            // Gives the new adapter the shared data source and the owning delegate adapter.
            feedData = dataAdapter
            delegateAdapter = this@FeedAdapterHelper.delegateAdapter
        }
    }


}
