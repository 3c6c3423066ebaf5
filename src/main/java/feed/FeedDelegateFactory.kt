/*
 * Builds a FeedAdapterHelper for a page by creating new header, footer and load-more delegates. It
 * passes them to the helper along with the page owner and the given adapter.
 */
package feed

import androidx.viewbinding.ViewBinding
import com.alibaba.android.vlayout.DelegateAdapterExt
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.middle.feed.entity.FeedEntity
import app.feed2.FeedAdapterHelper
import feeddelegate.FeedFooterDelegate
import feeddelegate.FeedHeaderDelegate
import feeddelegate.FeedLoadMoreDelegate
import app.feed.FeedItem
import app.feed.FeedState

object FeedDelegateFactory {

    fun createDelegate(
        owner: AppPageOwner,
        mAdapter: DelegateAdapterExt,
    ): FeedAdapterHelper<FeedState, FeedEntity.FeedModule, FeedItem, RViewBindingHolder<ViewBinding, FeedItem>> {
        val headerDelegate = FeedHeaderDelegate()
        val footerDelegate = FeedFooterDelegate()
        val loadMoreAdapter = FeedLoadMoreDelegate()
        // Each call creates new delegate instances, so two helpers built by this factory never
        // share a delegate.
        val delegate = FeedAdapterHelper(
            owner,
            mAdapter,
            headerDelegate.create(),
            footerDelegate.create(),
            loadMoreAdapter.create()
        )
        return delegate
    }

}
