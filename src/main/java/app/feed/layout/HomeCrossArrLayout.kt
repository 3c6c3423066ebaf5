package app.feed.layout

import android.view.View
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.ui.feed.FeedType
import com.qualerel.android.middle.feed.entity.FeedEntity
import app.feed2.LayoutProvider
import app.ext.dpToPx

@FeedType(name = "homeCrossArr")
class HomeCrossArrLayout : LayoutProvider<FeedEntity.FeedModule> {
    override fun createLayoutHelper(owner: AppPageOwner,module: FeedEntity.FeedModule?): BaseLayoutHelper {
        val spanCount = 4
        // One equal share per column in percent: 100 / 4 = 25, so the four weights sum to 100.
        val weights = 100f / spanCount
        val spaceEach = dpToPx(owner,10f)
        val spaceTop = dpToPx(owner,20f)

        return GridLayoutHelper(spanCount, 0, spaceEach, 0).apply {
            // Keep one weight per column; changing spanCount means changing this array too.
            setWeights(floatArrayOf(weights, weights, weights, weights))
            // Sides and bottom reuse the 10dp cell gap; the larger 20dp top separates the grid
            // from the module above.
            setPadding(spaceEach, spaceTop, spaceEach, spaceEach)
            setLayoutViewBindListener(LayoutBindListener())
            setLayoutViewUnBindListener(LayoutUnbindListener())
        }
    }

    class LayoutBindListener : BaseLayoutHelper.LayoutViewBindListener {
        override fun onBind(layoutView: View, baseLayoutHelper: BaseLayoutHelper) {
        }

    }

    class LayoutUnbindListener : BaseLayoutHelper.LayoutViewUnBindListener {
        override fun onUnbind(layoutView: View, baseLayoutHelper: BaseLayoutHelper) {
        }
    }

}
