package app.feed.layout

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.qualerel.android.middle.feed.entity.FeedEntity
import app.feed2.LayoutProvider
import app.ext.dpToPx

/**
 * 信息流容器
 */
@FeedType(name = "infoflow")
class InfoflowLayout : LayoutProvider<FeedEntity.FeedModule> {
    override fun createLayoutHelper(owner: AppPageOwner,module: FeedEntity.FeedModule?): LayoutHelper {
        val spacingEach = dpToPx(owner,10f)
        val spacingTop = dpToPx(owner,10f)

        // The constructor argument is the 10dp gap between consecutive items; the top padding adds
        // 10dp above the first only.
        val helper = LinearLayoutHelper(spacingEach)
        return helper.apply {
            setPadding(0, spacingTop, 0, 0)
        }
    }
}
