package feeddelegate

import app.feed.FeedItem
import app.feed.FeedState
import app.feed2.FeedDataAdapter
import app.util.CollectionUtil
import com.qualerel.android.middle.feed.data.MyFeedDataUtil
import com.qualerel.android.middle.feed.entity.FeedEntity
import textextensions.orEmpty

/**
 * The feed's data side: the items of the current [FeedState], one list cell each.
 */
class FeedHeaderDelegate {

    fun create(): FeedDataAdapter<FeedState, FeedEntity.FeedModule, FeedItem> {
        return object : FeedDataAdapter<FeedState, FeedEntity.FeedModule, FeedItem> {
            private var page: FeedState? = null

            // The appended page's items follow the ones already shown.
            override fun appendPage(newPage: FeedState): FeedState? = MyFeedDataUtil.mergeModels(page, newPage)

            override fun getItemCount(): Int = CollectionUtil.sizeOf(page?.items)

            // The cell's view type: the hash of its item type, as the holder registry keys it.
            override fun getItemSpan(index: Int): Int = getItem(index)?.keyHash ?: 0

            override fun getItem(itemIndex: Int): FeedItem? = CollectionUtil.getOrNull(page?.items, itemIndex)

            override fun getModuleType(itemIndex: Int): String = getItem(itemIndex)?.key.orEmpty()

            override fun getItemType(itemIndex: Int): String = getItem(itemIndex)?.key.orEmpty()

            override fun removeItemEntry(item: FeedItem) {
                page?.items?.remove(item)
            }

            override fun removeItem(position: Int) {
                CollectionUtil.removeAt(page?.items, position)
            }

            override fun getModule(index: Int): FeedEntity.FeedModule? = getItem(index)?.detail

            override fun getPage(): FeedState? = page

            override fun setPageData(page: FeedState?) {
                this.page = page
            }
        }
    }
}
