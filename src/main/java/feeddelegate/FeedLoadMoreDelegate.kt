package feeddelegate

import app.feed.FeedState
import app.feed.layout.CenterBannerLayout
import app.feed.layout.HomeCrossArrLayout
import app.feed.layout.HomeTopArrLayout
import app.feed.layout.InfoflowLayout
import app.feed.layout.TitleLayout
import app.feed2.LayoutHelperProvider
import app.feed2.ModuleTypeRegistry
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.midaza.android.framework.app.page.AppPageOwner
import com.qualerel.android.middle.feed.entity.FeedEntity

/**
 * The feed's module layouts: the `@FeedType` layouts, looked up by module type; a type without one
 * is laid out as a plain list.
 */
class FeedLoadMoreDelegate {

    fun create(): LayoutHelperProvider<FeedEntity.FeedModule> {
        val registry = registry()
        return object : LayoutHelperProvider<FeedEntity.FeedModule> {
            override fun createLayoutHelper(
                owner: AppPageOwner,
                moduleType: String,
                moduleData: FeedEntity.FeedModule?
            ): LayoutHelper {
                return registry.getModule(moduleType)?.createLayoutHelper(owner, moduleData) ?: LinearLayoutHelper()
            }
        }
    }

    companion object {
        private fun registry(): ModuleTypeRegistry<FeedEntity.FeedModule> {
            val registry = ModuleTypeRegistry.getOrCreate<FeedState, FeedEntity.FeedModule>(FeedState::class.java)
            synchronized(registry) {
                if (registry.getModuleClasses().isEmpty()) {
                    registry.addModuleClass(HomeTopArrLayout::class.java)
                    registry.addModuleClass(HomeCrossArrLayout::class.java)
                    registry.addModuleClass(CenterBannerLayout::class.java)
                    registry.addModuleClass(TitleLayout::class.java)
                    registry.addModuleClass(InfoflowLayout::class.java)
                    registry.registerModules()
                }
            }
            return registry
        }
    }
}
