package app.feed.layout

import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.qualerel.android.middle.feed.entity.FeedEntity
import app.feed2.LayoutProvider
import app.ext.dpToPx

/**
 * Modules typed "centerBanner" get one full-width cell, padded only on top to leave a 10dp gap.
 */
@FeedType(name = "centerBanner")
class CenterBannerLayout : LayoutProvider<FeedEntity.FeedModule> {
    override fun createLayoutHelper(owner: AppPageOwner,module: FeedEntity.FeedModule?): BaseLayoutHelper {
        return SingleLayoutHelper().apply {
            setPadding(0,dpToPx(owner,10f),0,0)
        }
    }
}
