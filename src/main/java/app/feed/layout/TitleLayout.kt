package app.feed.layout

import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.qualerel.android.middle.feed.entity.FeedEntity
import app.feed2.LayoutProvider
import app.ext.dpToPx

/**
 * 标题
 */

@FeedType(name = "TYPE_INFO_TITLE")
class TitleLayout : LayoutProvider<FeedEntity.FeedModule> {

    /**
     * The module argument is ignored, so every "TYPE_INFO_TITLE" cell gets the same single-column
     * layout and 10dp top gap.
     */
    override fun createLayoutHelper(owner: AppPageOwner, module: FeedEntity.FeedModule?): BaseLayoutHelper {
        return SingleLayoutHelper().apply {
            setPadding(0, dpToPx(owner, 10f), 0, 0)
        }
    }

}
