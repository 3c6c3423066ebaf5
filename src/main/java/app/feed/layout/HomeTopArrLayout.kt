/*
 * Gives modules tagged "homeTopArr" a plain four-column vlayout grid with no gaps, padding,
 * weights or listeners; 4 is the span count and 0 the item count.
 */
package app.feed.layout

import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.qualerel.android.middle.feed.entity.FeedEntity
import app.feed2.LayoutProvider

@FeedType(name = "homeTopArr")
class HomeTopArrLayout : LayoutProvider<FeedEntity.FeedModule> {

    override fun createLayoutHelper(
        owner: AppPageOwner,
        module: FeedEntity.FeedModule?
    ): BaseLayoutHelper {
        return GridLayoutHelper(4, 0)
    }

}
